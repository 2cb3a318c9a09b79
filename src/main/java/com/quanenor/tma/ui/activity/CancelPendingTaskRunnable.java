/*
 * Cancels the activity's loadTask if it is still pending or running and, only in that case, puts
 * the payment choice back to cash.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.tma.warszawasimtaxi.R;

class CancelPendingTaskRunnable implements Runnable {

    final NewOrderActivity activity;
    CancelPendingTaskRunnable(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadTask != null && (activity.loadTask.getStatus() == AsyncTask.Status.PENDING || activity.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // cancel(true) may interrupt a running task. The reset below clears both the card
            // token and the card id, so neither card field survives the cancel.
            activity.loadTask.cancel(true);
            // reset payment method
            activity.paymentMethod = 1;
            activity.paymentMethodView.setText(R.string.cash);
            activity.paymentCardToken = null;
            activity.paymentCardId = null;
        }
    }
}
