/*
 * Runnable that shows the app's actualization dialog over MainAdvancedActivity when posted to a
 * handler or the UI thread.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class MainAdvancedUpdateDialogRunnable implements Runnable {
    final MainAdvancedActivity activity;

    MainAdvancedUpdateDialogRunnable(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
