/*
 * Holds a composition's title and content. It is built from a server JSON object, or rebuilt from
 * a Parcel so it can be passed between screens.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeza.common.content.CursorCreator;

import org.json.JSONObject;

/**
 * Composition found by a topic search: its title and content as the server sends them.
 */
public class Composition implements Parcelable
{
    public static final CursorCreator CURSOR_CREATOR = new CompositionCursorCreator();
    public static final Parcelable.ClassLoaderCreator CREATOR = new CompositionCreator();
    public final String title;
    public final String content;

    public Composition(final JSONObject json)
    {
        // optString gives an empty string, not null, when a field is missing.
        this.title = json.optString("title");
        this.content = json.optString("content");
    }

    /**
     * The class loader is not needed, because only strings are read. They must be read in the
     * order writeToParcel writes them.
     */
    public Composition(final Parcel parcel, final ClassLoader classLoader)
    {
        this.title = parcel.readString();
        this.content = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        // Holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
    }
}
