/*
 * Rebuilds Order objects from a Parcel for Order.CREATOR. The untyped Creator methods pass through
 * typed helpers that return Order and Order[].
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator {
    public Order[] newOrderArray(int size) {
        return new Order[size];
    }

    public Order createOrder(Parcel parcel) {
        return new Order(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createOrder(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newOrderArray(size);
    }
}
