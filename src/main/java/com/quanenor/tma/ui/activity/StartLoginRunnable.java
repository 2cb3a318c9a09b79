/*
 * Executes the start activity's pending check task; startCheckTask must be set and not yet
 * executed when this runs.
 */
package com.quanenor.tma.ui.activity;

class StartLoginRunnable implements Runnable {
    final StartActivity activity;

    StartLoginRunnable(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startCheckTask.execute();
    }
}
