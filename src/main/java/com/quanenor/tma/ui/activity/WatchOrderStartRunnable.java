package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

/**
 * Shows the update dialog for the watch screen.
 */
class WatchOrderStartRunnable implements Runnable {
    final WatchOrderActivity activity;

    WatchOrderStartRunnable(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(this.activity);
    }
}
