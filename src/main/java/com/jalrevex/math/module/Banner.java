package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable banner whose id and title are fixed after construction, while the sort order and link
 * stay mutable.
 */
public class Banner implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new BannerCreator();
    public final int bannerId;
    public final String title;
    public int sortOrder;
    public String link;

    public Banner(final int bannerId, final int sortOrder, final String title, final String link)
    {
        this.title = title;
        this.bannerId = bannerId;
        this.sortOrder = sortOrder;
        this.link = link;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any change to one order must be
     * made in the other.
     */
    protected Banner(final Parcel parcel)
    {
        this.bannerId = parcel.readInt();
        this.sortOrder = parcel.readInt();
        this.title = parcel.readString();
        this.link = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeInt(this.bannerId);
        parcel.writeInt(this.sortOrder);
        parcel.writeString(this.title);
        parcel.writeString(this.link);
    }
}
