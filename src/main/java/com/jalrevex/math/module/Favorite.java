/*
 * Holds one favourite question. It has public mutable fields and is sent between components as a
 * Parcel.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeza.common.content.CursorCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite question as DatabaseManager stores it in the favorite table; it also carries a question
 * from the results to the detail screen.
 */
public class Favorite implements Parcelable
{
    public static final CursorCreator CURSOR_CREATOR = new FavoriteCursorCreator();
    public static final Parcelable.Creator CREATOR = new FavoriteCreator();
    /**
     * The fields are set directly by the code that fills a Favorite, since the no-argument
     * constructor leaves them all zero or null.
     */
    public long favoriteTime;
    public long favoriteId;
    public int subjectId;
    public int category;
    public String questionId;
    public String questionContent;
    public String subjectName;
    public List<String> options;

    public Favorite()
    {
    }

    public Favorite(final Parcel parcel)
    {
        this.favoriteTime = parcel.readLong();
        this.favoriteId = parcel.readLong();
        this.subjectId = parcel.readInt();
        this.category = parcel.readInt();
        this.questionId = parcel.readString();
        this.questionContent = parcel.readString();
        this.subjectName = parcel.readString();
        // Gives null when a null list was written, so options round-trips as null.
        this.options = parcel.createStringArrayList();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeLong(this.favoriteTime);
        parcel.writeLong(this.favoriteId);
        parcel.writeInt(this.subjectId);
        parcel.writeInt(this.category);
        parcel.writeString(this.questionId);
        parcel.writeString(this.questionContent);
        parcel.writeString(this.subjectName);
        // The list is copied into an ArrayList for writeStringList, and null is written as it is.
        parcel.writeStringList(this.options == null ? null : new ArrayList<String>(this.options));
    }
}
