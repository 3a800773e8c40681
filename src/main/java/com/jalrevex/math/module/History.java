/*
 * Records one search (type, keyword, image urls, success flag, timestamp, subject, language) and
 * converts it between a database Cursor row, ContentValues for writing, and a Parcel. Reading and
 * writing use the same column names, and the language is stored as its enum ordinal. Equality
 * depends on timeline alone. Both factories are attached in a static block at the end of the
 * class.
 */
package com.jalrevex.math.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendeza.common.content.CursorCreator;

import java.io.Serializable;

public class History implements Parcelable, Serializable
{
    public static final CursorCreator CURSOR_CREATOR;
    public static final Parcelable.Creator CREATOR;
    public final int searchType;
    public final String keyword;
    public final String imageUrl;
    public final String imageRawUrl;
    public final int searchOk;
    public final long timeline;
    public final int subject;
    public final Language language;

    public History(final int searchType, final String keyword, final String imageUrl, final String imageRawUrl, final int searchOk, final long timeline, final int subject, final Language language)
    {
        this.searchType = searchType;
        this.keyword = keyword;
        this.imageUrl = imageUrl;
        this.imageRawUrl = imageRawUrl;
        this.searchOk = searchOk;
        this.timeline = timeline;
        this.subject = subject;
        this.language = language;
    }

    /**
     * Expects the cursor to be positioned on a row that has every listed column; getColumnIndex
     * returns -1 for an absent column. The language number is mapped back with
     * Language.fromOrdinal, so an unknown value becomes NONE.
     */
    public History(final Cursor cursor)
    {
        this.searchType = cursor.getInt(cursor.getColumnIndex("search_type"));
        this.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
        this.imageUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        this.imageRawUrl = cursor.getString(cursor.getColumnIndex("img_raw_url"));
        this.searchOk = cursor.getInt(cursor.getColumnIndex("is_search_ok"));
        this.timeline = cursor.getLong(cursor.getColumnIndex("timeline"));
        this.subject = cursor.getInt(cursor.getColumnIndex("subject"));
        this.language = Language.fromOrdinal(cursor.getInt(cursor.getColumnIndex("language")));
    }

    /**
     * Reads fields in the order that writeToParcel writes them.
     */
    public History(final Parcel parcel)
    {
        this.searchType = parcel.readInt();
        this.keyword = parcel.readString();
        this.imageUrl = parcel.readString();
        this.imageRawUrl = parcel.readString();
        this.searchOk = parcel.readInt();
        this.timeline = parcel.readLong();
        this.subject = parcel.readInt();
        this.language = Language.fromOrdinal(parcel.readByte());
    }

    /**
     * Builds a row keyed by the same column names the Cursor constructor reads, so a History
     * written here can be read back by it; searchOk is stored as a plain int.
     */
    public ContentValues toContentValues()
    {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("search_type", Integer.valueOf(this.searchType));
        contentValues.put("keyword", this.keyword);
        contentValues.put("img_url", this.imageUrl);
        contentValues.put("img_raw_url", this.imageRawUrl);
        contentValues.put("is_search_ok", Integer.valueOf(this.searchOk));
        contentValues.put("timeline", Long.valueOf(this.timeline));
        contentValues.put("subject", Integer.valueOf(this.subject));
        contentValues.put("language", Integer.valueOf(this.language.ordinal()));
        return contentValues;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Two histories are equal when their timeline values match, whatever their other fields;
        // hashCode uses the same value, so the two stay consistent.
        return this == o || (o instanceof History && this.timeline == ((History)o).timeline);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit timeline into an int by XOR of its high and low halves; for example,
        // timeline 0x100000002 gives 1 ^ 2 = 3.
        return (int) (this.timeline ^ (this.timeline >>> 32));
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        // Language is written as its ordinal, and the other fields follow the order the Parcel
        // constructor reads.
        parcel.writeInt(this.searchType);
        parcel.writeString(this.keyword);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.imageRawUrl);
        parcel.writeInt(this.searchOk);
        parcel.writeLong(this.timeline);
        parcel.writeInt(this.subject);
        parcel.writeInt(this.language.ordinal());
    }

    static
    {
        // Run once at class initialization; the parcel creator builds instances through
        // History(Parcel).
        CURSOR_CREATOR = new HistoryCursorCreator();
        CREATOR = new HistoryCreator();
    }
}
