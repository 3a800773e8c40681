package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeza.common.content.CursorCreator;

import org.json.JSONObject;

/**
 * Composition found by a topic search: id, title and content as the server sends them.
 */
public class Composition implements Parcelable
{
    public static final CursorCreator CURSOR_CREATOR = new CompositionCursorCreator();
    public static final Parcelable.ClassLoaderCreator CREATOR = new CompositionCreator();
    public final String id;
    public final String title;
    public final String content;

    public Composition(final String id, final String title, final String content)
    {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public Composition(final JSONObject json)
    {
        this(json.optString("id"), json.optString("title"), json.optString("content"));
    }

    public Composition(final Parcel parcel, final ClassLoader classLoader)
    {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.content = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n)
    {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
    }
}
