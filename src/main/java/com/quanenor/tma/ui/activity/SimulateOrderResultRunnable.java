/*
 * Runs on the UI thread with SimulateOrderTask's result. It first hides the progress bar and the
 * error view, then fills arrivalTimeView according to the status and, when the status allows it,
 * the price views.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Shows an estimate: 1 arrival time (or scheduled order), 2/4 wrong preference, 3 no taxi; 1 and 3
 * also show a positive price.
 */
class SimulateOrderResultRunnable implements Runnable {
    final SimulateOrderTask task;
    final SimulateReplayResult result;

    SimulateOrderResultRunnable(SimulateOrderTask task, SimulateReplayResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        NewOrderActivity activity = task.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.connectionErrorView.setVisibility(View.GONE);

        switch (result.status) {
            case 1:
                // Minutes to arrival are shown only when the request's pickupTime == orderTime;
                // any other pickup time shows the term order text instead.
                if (task.request.pickupTime == task.request.orderTime) {
                    activity.arrivalTimeView.setText(activity.getString(R.string.arrival_time) + DateHelper.formatMinutesLeft(activity, result.arrivalTime));
                } else {
                    activity.arrivalTimeView.setText(activity.getString(R.string.term_order));
                }
                break;
            case 3:
                activity.arrivalTimeView.setText(activity.getString(R.string.missing_taxi));
                break;
            case 2:
            case 4:
                activity.arrivalTimeView.setText(activity.getString(R.string.wrong_preference_error));
                break;
            default:
                // Any other status returns here, leaving arrivalTimeView and the price views as
                // they were.
                return;
        }
        activity.arrivalTimeView.setVisibility(View.VISIBLE);
        activity.arrivalTimeView.setSelected(true);

        // The price shows only for status 1 or 3 with a price above 0, with two decimals in the
        // default locale; for example, 12.5 gives 12.50 zł where the locale uses a dot. This
        // method never hides the price views.
        if ((result.status == 1 || result.status == 3) && result.price > 0) {
            activity.priceView.setText(String.format("%.2f", result.price) + " zł");
            activity.priceView.setVisibility(View.VISIBLE);
            activity.estimatedPriceView.setVisibility(View.VISIBLE);
        }
    }
}
