/*
 * On confirmation, sends action type 6 for the current payment with finishOnSuccess set, so a
 * successful reply closes the payment screen instead of reporting a result.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentFinishConfirmListener implements DialogInterface.OnClickListener {

    final PaymentActivity activity;

    PaymentFinishConfirmListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PaymentActionTask(activity, activity.payment.paymentId,
                6, null, true).execute();
    }
}
