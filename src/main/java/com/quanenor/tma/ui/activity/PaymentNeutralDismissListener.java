/*
 * Dialog button handler for the payment screen that starts no request when chosen; the payment and
 * screen state stay as they are.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentNeutralDismissListener implements DialogInterface.OnClickListener {

    final PaymentActivity activity;

    PaymentNeutralDismissListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
