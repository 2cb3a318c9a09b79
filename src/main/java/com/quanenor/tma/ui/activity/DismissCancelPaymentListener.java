/*
 * Negative-button handler for the cancel-payment prompt. Choosing NO starts no request, so the
 * payment continues unchanged.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class DismissCancelPaymentListener implements DialogInterface.OnClickListener {

    final CancelPaymentClickListener parent;

    DismissCancelPaymentListener(CancelPaymentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
