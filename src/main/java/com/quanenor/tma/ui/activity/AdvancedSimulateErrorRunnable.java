/*
 * Runs on the UI thread when a simulation request fails. It hides the progress bar, the
 * arrival-time view and both price views, then shows the connection-error view in their place.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class AdvancedSimulateErrorRunnable implements Runnable {
    final SimulateTask task;
    AdvancedSimulateErrorRunnable(SimulateTask task) {
        this.task = task;
    }

    public void run() {
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.arrivalTimeView.setVisibility(View.GONE);
        task.activity.priceView.setVisibility(View.GONE);
        task.activity.estimatedPriceView.setVisibility(View.GONE);
        task.activity.connectionErrorView.setVisibility(View.VISIBLE);
    }
}
