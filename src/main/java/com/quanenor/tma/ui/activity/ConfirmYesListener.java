/*
 * Positive-button handler of the active-orders confirmation dialog; it reaches the activity
 * through the parent click listener and opens a new order.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
    final OrderButtonClickListener parent;

    ConfirmYesListener(OrderButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.openNewOrder();
    }
}
