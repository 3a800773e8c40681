package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Favorite objects from a Parcel and sizes arrays for the framework.
 */
final class FavoriteCreator implements Parcelable.Creator
{
    public Favorite createFavorite(final Parcel parcel)
    {
        return new Favorite(parcel);
    }

    public Favorite[] newFavoriteArray(final int n)
    {
        return new Favorite[n];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createFavorite(parcel);
    }

    @Override
    public Object[] newArray(final int n)
    {
        return this.newFavoriteArray(n);
    }
}
