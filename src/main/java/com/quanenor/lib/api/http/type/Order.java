package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order reference made of an order id and a driver id.
 */
public class Order implements Parcelable {
    public long orderId;
    public long driverId;

    public Order() {
    }

    public Order(long orderId, long driverId) {
        this.orderId = orderId;
        this.driverId = driverId;
    }

    /**
     * The read order must match writeToParcel.
     */
    public Order(Parcel parcel) {
        orderId = parcel.readLong();
        driverId = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Order) {
            Order o = (Order)other;
            // Both ids must match.
            return orderId == o.orderId && driverId == o.driverId;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return (int) (orderId ^ (orderId >>> 32)) * 31 + (int) (driverId ^ (driverId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeLong(orderId);
        pc.writeLong(driverId);
    }

    public static final Parcelable.Creator CREATOR = new OrderCreator();
}
