/*
 * Value object compared by both ids, so it can serve as a hash key, and passed between components
 * as a Parcelable.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order reference made of an order id and its corporate id.
 */
public class Order implements Parcelable {
    public long orderId;
    public long corporateId;

    public Order() {
    }

    public Order(long orderId, long corporateId) {
        this.orderId = orderId;
        this.corporateId = corporateId;
    }

    public Order(Parcel parcel) {
        orderId = parcel.readLong();
        corporateId = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // An argument that is not an Order falls back to identity comparison in Object.equals.
        if (other instanceof Order) {
            Order o = (Order)other;
            return orderId == o.orderId && corporateId == o.corporateId;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its two halves, and the results are combined
        // with 31. For example, orderId 1 and corporateId 2 give 1*31+2 = 33.
        return (int) (orderId ^ (orderId >>> 32)) * 31 + (int) (corporateId ^ (corporateId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeLong(orderId);
        pc.writeLong(corporateId);
    }

    public static final Parcelable.Creator CREATOR = new OrderCreator();
}
