/*
 * Creator for Payment.CREATOR. Its untyped methods delegate to typed helpers that build a Payment
 * from a Parcel and allocate a Payment[].
 */
package com.quanenor.lib.api.http.type;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentCreator implements Parcelable.Creator {
    public Payment[] newPaymentArray(int size) {
        return new Payment[size];
    }

    public Payment createPayment(Parcel parcel) {
        return new Payment(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createPayment(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPaymentArray(size);
    }
}
