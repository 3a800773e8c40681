/*
 * Parcelable factory for User: the untyped Creator methods delegate to typed helpers that build
 * one User from a Parcel or allocate a User array of the requested size.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator
{
    public User createUser(final Parcel parcel)
    {
        return new User(parcel);
    }

    public User[] newUserArray(final int size)
    {
        return new User[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createUser(parcel);
    }

    @Override
    public Object[] newArray(final int size)
    {
        return this.newUserArray(size);
    }
}
