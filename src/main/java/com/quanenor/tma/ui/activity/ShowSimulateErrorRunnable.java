/*
 * Runs on the UI thread after a failed simulation. It hides the progress bar, the arrival time
 * view and both price views, and shows only the connection error text.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ShowSimulateErrorRunnable implements Runnable {
    final MainAdvancedSimulateRunnable owner;
    ShowSimulateErrorRunnable(MainAdvancedSimulateRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.simulateProgressBar.setVisibility(View.GONE);
        owner.activity.arrivalTimeTv.setVisibility(View.GONE);
        owner.activity.priceTv.setVisibility(View.GONE);
        owner.activity.estimatedPriceTv.setVisibility(View.GONE);

        owner.activity.simulateConnectionErrorTv.setVisibility(View.VISIBLE);
    }
}
