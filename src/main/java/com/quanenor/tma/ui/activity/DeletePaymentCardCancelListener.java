/*
 * Negative-button handler for the delete-card dialog. Choosing NO starts no task, so the saved
 * payment card is kept.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class DeletePaymentCardCancelListener implements DialogInterface.OnClickListener {

    final PaymentCardLongClickListener owner;

    DeletePaymentCardCancelListener(PaymentCardLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
