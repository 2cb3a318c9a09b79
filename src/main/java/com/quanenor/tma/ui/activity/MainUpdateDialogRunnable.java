/*
 * Runnable that shows the app's actualization dialog over MainActivity when it runs.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class MainUpdateDialogRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
