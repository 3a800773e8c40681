/*
 * Parcelable factory for Banner: the untyped Creator methods delegate to typed helpers that build
 * a Banner from a Parcel or allocate an empty Banner array of the requested size.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements Parcelable.Creator
{
    public Banner createBanner(final Parcel parcel)
    {
        return new Banner(parcel);
    }

    public Banner[] newBannerArray(final int size)
    {
        return new Banner[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createBanner(parcel);
    }

    @Override
    public Object[] newArray(final int size)
    {
        return this.newBannerArray(size);
    }
}
