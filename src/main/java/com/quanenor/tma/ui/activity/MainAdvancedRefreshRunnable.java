package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

/**
 * Scheduled callback that shows the update dialog over the map screen.
 */
class MainAdvancedRefreshRunnable implements Runnable {
    final MainAdvancedActivity activity;

    MainAdvancedRefreshRunnable(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
