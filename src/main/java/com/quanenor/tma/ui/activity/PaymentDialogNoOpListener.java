/*
 * Dialog button handler that starts nothing when chosen; it keeps a reference to a
 * PaymentConfirmListener.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentDialogNoOpListener implements DialogInterface.OnClickListener {

    final PaymentConfirmListener owner;

    PaymentDialogNoOpListener(PaymentConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
