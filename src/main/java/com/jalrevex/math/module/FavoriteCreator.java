/*
 * Parcelable factory for Favorite: the untyped Creator methods delegate to typed helpers that
 * build one Favorite from a Parcel or allocate a Favorite array.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

final class FavoriteCreator implements Parcelable.Creator
{
    public Favorite createFavorite(final Parcel parcel)
    {
        return new Favorite(parcel);
    }

    public Favorite[] newFavoriteArray(final int size)
    {
        return new Favorite[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createFavorite(parcel);
    }

    @Override
    public Object[] newArray(final int size)
    {
        return this.newFavoriteArray(size);
    }
}
