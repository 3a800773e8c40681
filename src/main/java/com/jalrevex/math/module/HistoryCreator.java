/*
 * Parcelable factory for History: the untyped Creator methods delegate to typed helpers that build
 * one History from a Parcel or allocate a History array.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryCreator implements Parcelable.Creator
{
    public History createHistory(final Parcel parcel)
    {
        return new History(parcel);
    }

    public History[] newHistoryArray(final int size)
    {
        return new History[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createHistory(parcel);
    }

    @Override
    public Object[] newArray(final int size)
    {
        return this.newHistoryArray(size);
    }
}
