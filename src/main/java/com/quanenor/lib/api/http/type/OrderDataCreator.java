/*
 * Creator behind OrderData.CREATOR. createFromParcel builds an OrderData from the Parcel, and
 * newArray returns an OrderData[] of the requested size, both through typed helpers.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDataCreator implements Parcelable.Creator {
    public OrderData[] newOrderDataArray(int size) {
        return new OrderData[size];
    }

    public OrderData createOrderData(Parcel parcel) {
        return new OrderData(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createOrderData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newOrderDataArray(size);
    }
}
