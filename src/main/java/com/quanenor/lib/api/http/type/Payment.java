/*
 * Payment record that embeds its OrderData, written to and read from a Parcel in one fixed order.
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

public class Payment implements Parcelable {
    public long paymentId;
    public OrderData order;
    public int status;
    public double amount;
    public int paymentType;
    public String reference;
    public String transactionId;

    public Payment() {
    }

    public Payment(Parcel parcel) {
        paymentId = parcel.readLong();
        // The nested order is read with OrderData's class loader and comes back null if null was
        // written.
        order = parcel.readParcelable(OrderData.class.getClassLoader());
        status = parcel.readInt();
        amount = parcel.readDouble();
        paymentType = parcel.readInt();
        reference = parcel.readString();
        transactionId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pc, int i) {
        pc.writeLong(paymentId);
        pc.writeParcelable(order, i);
        pc.writeInt(status);
        pc.writeDouble(amount);
        pc.writeInt(paymentType);
        pc.writeString(reference);
        pc.writeString(transactionId);
    }

    public static final Parcelable.Creator CREATOR = new PaymentCreator();
}
