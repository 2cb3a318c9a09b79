/*
 * Runnable that, when run, has the App singleton show its actualization dialog over the
 * NewOrderAdvancedActivity given to the constructor.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class NewOrderAdvancedUpdateDialogRunnable implements Runnable {

    final NewOrderAdvancedActivity activity;
    NewOrderAdvancedUpdateDialogRunnable(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
