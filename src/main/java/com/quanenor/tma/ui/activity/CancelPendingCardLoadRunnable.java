/*
 * Acts on the activity's loadTask and does nothing when there is none or it has already finished.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Cancels a card load still pending or running and resets the payment method to cash.
 */
class CancelPendingCardLoadRunnable implements Runnable {

    final NewOrderAdvancedActivity activity;
    CancelPendingCardLoadRunnable(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadTask != null && (activity.loadTask.getStatus() == AsyncTask.Status.PENDING || activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            activity.loadTask.cancel(true);
            // The payment fields are reset to cash only when a load was cancelled here, so a
            // finished load leaves them as they are.
            activity.paymentMethod = 1;
            activity.paymentMethodView.setText(R.string.cash);
            activity.paymentCardToken = null;
            activity.paymentCardId = null;
        }
    }
}
