/*
 * Order details with pickup and destination addresses, sent through a Parcel in one fixed field
 * order.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderData implements Parcelable {
    public long orderId;
    public Address pickup;
    public Address destination;
    public String customerName;
    public String customerPhone;

    public OrderData() {
    }

    public OrderData(Parcel parcel) {
        orderId = parcel.readLong();
        // Address's class loader lets the parcel resolve the Address type. Either address may come
        // back null, because writeParcelable records a null.
        pickup = parcel.readParcelable(Address.class.getClassLoader());
        destination = parcel.readParcelable(Address.class.getClassLoader());
        customerName = parcel.readString();
        customerPhone = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeLong(orderId);
        pc.writeParcelable(pickup, i);
        pc.writeParcelable(destination, i);
        pc.writeString(customerName);
        pc.writeString(customerPhone);
    }

    public static final Parcelable.Creator CREATOR = new OrderDataCreator();
}
