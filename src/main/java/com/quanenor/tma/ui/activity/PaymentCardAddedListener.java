/*
 * OK handler for the card-added confirmation shown by AddPaymentCardTask. It finishes
 * NewPaymentCardActivity, returning to the screen that opened it.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentCardAddedListener implements DialogInterface.OnClickListener   {
    final AddPaymentCardTask parent;
    PaymentCardAddedListener(AddPaymentCardTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.finish();
    }
}
