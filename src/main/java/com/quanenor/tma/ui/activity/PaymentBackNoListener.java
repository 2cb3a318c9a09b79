/*
 * NO answer to the leave-payment question. onClick is empty, so the payment stays in its current
 * state.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PaymentBackNoListener implements DialogInterface.OnClickListener {
    final PaymentBackListener parent;
    PaymentBackNoListener(PaymentBackListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
