/*
 * Holds one banner's link type, link url, image resource id and image url, and flattens them to
 * and from a Parcel. Its static creator rebuilds instances through the protected Parcel
 * constructor.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable banner whose link type and link url are fixed after construction, while the image
 * resource and image url stay mutable.
 */
public class Banner implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new BannerCreator();
    public final int linkType;
    public final String linkUrl;
    public int imageResId;
    public String imageUrl;

    public Banner(final int linkType, final int imageResId, final String linkUrl, final String imageUrl)
    {
        this.linkUrl = linkUrl;
        this.linkType = linkType;
        this.imageResId = imageResId;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, int, string, string), so
     * any change to one side must be made to the other at the same position.
     */
    protected Banner(final Parcel parcel)
    {
        this.linkType = parcel.readInt();
        this.imageResId = parcel.readInt();
        this.linkUrl = parcel.readString();
        this.imageUrl = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeInt(this.linkType);
        parcel.writeInt(this.imageResId);
        parcel.writeString(this.linkUrl);
        parcel.writeString(this.imageUrl);
    }
}
