/*
 * Confirms a payment cancellation by sending action type 6 for the activity's current payment
 * through PaymentActionTask, with no detail text and without closing the activity on success.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class CancelPaymentConfirmListener implements DialogInterface.OnClickListener {

    final CancelPaymentClickListener parent;

    CancelPaymentConfirmListener(CancelPaymentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PaymentActionTask(parent.activity, parent.activity.payment.paymentId,
                6, null).execute();
    }
}
