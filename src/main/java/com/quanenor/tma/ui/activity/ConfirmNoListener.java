/*
 * Negative-button handler of the active-orders confirmation dialog; its click does nothing, so no
 * new order is opened.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class ConfirmNoListener implements DialogInterface.OnClickListener {
    final OrderButtonClickListener parent;

    ConfirmNoListener(OrderButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
