/*
 * Dialog button handler for the payment screen that starts no request when chosen, leaving the
 * payment state unchanged.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentDismissListener implements DialogInterface.OnClickListener {

    final PaymentActivity activity;

    PaymentDismissListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
