package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Banner objects from a Parcel for the Parcelable framework.
 */
final class BannerCreator implements Parcelable.Creator
{
    public Banner createBanner(final Parcel parcel)
    {
        return new Banner(parcel);
    }

    public Banner[] newBannerArray(final int n)
    {
        return new Banner[n];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createBanner(parcel);
    }

    @Override
    public Object[] newArray(final int n)
    {
        return this.newBannerArray(n);
    }
}
