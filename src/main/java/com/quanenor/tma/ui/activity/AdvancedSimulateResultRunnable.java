/*
 * Shows a simulation result on the UI thread. First it clears the progress bar and the error view.
 * Then the status picks the arrival text: an arrival estimate or a scheduled-order note for 1, a
 * missing-taxi text for 3, and a wrong-preference text for 2 and 4. Statuses 1 and 3 also show the
 * price views when the price is positive.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

class AdvancedSimulateResultRunnable implements Runnable {
    final SimulateTask task;
    final com.quanenor.lib.api.taxiserver.message.SimulateReplayResult result;
    AdvancedSimulateResultRunnable(SimulateTask task, com.quanenor.lib.api.taxiserver.message.SimulateReplayResult result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        // These two views are hidden for every status, including statuses not handled by the
        // switch below.
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.connectionErrorView.setVisibility(View.GONE);

        switch (result.status) {
            case 1:
                task.activity.arrivalTimeView.setVisibility(View.VISIBLE);

                // Immediate order: show the estimated arrival, otherwise a scheduled order
                if (task.request.pickupTime == task.request.orderTime) {
                    task.activity.arrivalTimeView.setText(task.activity.getString(R.string.arrival_time) + DateHelper.formatMinutesLeft(task.activity, result.arrivalTime));
                } else {
                    task.activity.arrivalTimeView.setText(task.activity.getString(R.string.term_order));
                }

                // On a TextView, setSelected(true) is what lets marquee ellipsizing scroll long
                // text.
                task.activity.arrivalTimeView.setSelected(true);

                // The price is shown only when it is positive; otherwise the price views keep
                // whatever visibility they had. For example, 23.5 becomes "23.50 zł", with the
                // decimal separator taken from the default locale.
                if (result.price > 0) {
                    task.activity.priceView.setText(String.format("%.2f", result.price) + " zł");
                    task.activity.priceView.setVisibility(View.VISIBLE);
                    task.activity.estimatedPriceView.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                task.activity.arrivalTimeView.setVisibility(View.VISIBLE);
                task.activity.arrivalTimeView.setText(task.activity.getString(R.string.missing_taxi));
                task.activity.arrivalTimeView.setSelected(true);

                if (result.price > 0) {
                    task.activity.priceView.setText(String.format("%.2f", result.price) + " zł");
                    task.activity.priceView.setVisibility(View.VISIBLE);
                    task.activity.estimatedPriceView.setVisibility(View.VISIBLE);
                }
                break;

            // Statuses 2 and 4 show the same text and leave the price views untouched.
            case 2:
            case 4:
                task.activity.arrivalTimeView.setVisibility(View.VISIBLE);
                task.activity.arrivalTimeView.setText(task.activity.getString(R.string.wrong_preference_error));
                task.activity.arrivalTimeView.setSelected(true);
                break;
        }
    }
}
