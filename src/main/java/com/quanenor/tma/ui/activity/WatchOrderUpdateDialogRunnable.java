/*
 * Shows the app's actualization dialog over the order-watching screen when run; as it shows a
 * dialog, it must run on the UI thread.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class WatchOrderUpdateDialogRunnable implements Runnable {
    final WatchOrderActivity activity;

    WatchOrderUpdateDialogRunnable(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(this.activity);
    }
}
