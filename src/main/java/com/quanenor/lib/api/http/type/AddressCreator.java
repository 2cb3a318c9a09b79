/*
 * Recreates Address objects from a Parcel through Address's Parcel constructor and allocates typed
 * Address arrays for unparceling.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Address instances for the Parcelable CREATOR.
 */
final class AddressCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Address(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Address[size];
    }
}
