/*
 * Parcelable factory for Composition that can also receive a class loader. The loader-free path
 * passes null in its place, and arrays are typed Composition arrays of the requested size.
 */
package com.jalrevex.math.module;

import android.os.Parcel;
import android.os.Parcelable;

final class CompositionCreator implements Parcelable.ClassLoaderCreator
{
    /**
     * Used when the platform supplies no class loader; the Composition constructor then receives
     * null as its loader.
     */
    public Composition createComposition(final Parcel parcel)
    {
        return new Composition(parcel, null);
    }

    public Composition createComposition(final Parcel parcel, final ClassLoader classLoader)
    {
        return new Composition(parcel, classLoader);
    }

    public Composition[] newCompositionArray(final int size)
    {
        return new Composition[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel)
    {
        return this.createComposition(parcel);
    }

    @Override
    public Object createFromParcel(final Parcel parcel, final ClassLoader classLoader)
    {
        return this.createComposition(parcel, classLoader);
    }

    @Override
    public Object[] newArray(final int size)
    {
        return this.newCompositionArray(size);
    }
}
