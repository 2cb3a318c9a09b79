/*
 * Asks App to show the update-required dialog over a CurrentOrdersActivity; App skips it while one
 * is already showing.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class CurrentOrdersUpdateDialogRunnable implements Runnable {
    final CurrentOrdersActivity activity;

    CurrentOrdersUpdateDialogRunnable(CurrentOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
