/*
 * Runs on the UI thread when SimulateOrderTask reports an error code: it hides the progress bar,
 * the arrival time and both price views, and shows only the connection error view.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

/**
 * Replaces the estimate views with the connection error text.
 */
class SimulateOrderErrorRunnable implements Runnable {
    final SimulateOrderTask task;

    SimulateOrderErrorRunnable(SimulateOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.arrivalTimeView.setVisibility(View.GONE);
        task.activity.priceView.setVisibility(View.GONE);
        task.activity.estimatedPriceView.setVisibility(View.GONE);
        task.activity.connectionErrorView.setVisibility(View.VISIBLE);
    }
}
