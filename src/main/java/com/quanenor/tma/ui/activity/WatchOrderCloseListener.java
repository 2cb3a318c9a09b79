/*
 * Finishes the order-watching screen when the dialog button it is attached to is pressed.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class WatchOrderCloseListener implements DialogInterface.OnClickListener {
    final WatchOrderActivity activity;

    WatchOrderCloseListener(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
