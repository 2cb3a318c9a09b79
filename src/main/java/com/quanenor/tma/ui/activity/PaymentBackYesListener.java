/*
 * YES answer to the leave-payment question. It runs PaymentActionTask for the current payment id
 * with action 6 and the extra flag set to true.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentBackYesListener implements DialogInterface.OnClickListener {
    final PaymentBackListener parent;
    PaymentBackYesListener(PaymentBackListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        new PaymentActionTask(parent.activity, parent.activity.payment.paymentId, 6, null, true).execute();
    }
}
