/*
 * Renders a simulation reply on the UI thread. It first hides the progress bar and the connection
 * error text, then fills the arrival and price views according to response.status.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

class ShowSimulateResultRunnable implements Runnable {
    final MainAdvancedSimulateRunnable owner;
    final SimulateReplayResult response;
    ShowSimulateResultRunnable(MainAdvancedSimulateRunnable owner, SimulateReplayResult response) {
        this.owner = owner;
        this.response = response;
    }
    @Override
    public void run() {
        owner.activity.simulateProgressBar.setVisibility(View.GONE);

        owner.activity.simulateConnectionErrorTv.setVisibility(View.GONE);
        // Status 1 shows an arrival estimate, statuses 2 and 4 show a preference error, and status
        // 3 shows a no-taxi message. Any other status leaves the arrival and price views
        // untouched.
        switch (response.status) {

            case 1:
                owner.activity.arrivalTimeTv.setVisibility(View.VISIBLE);
                // When pickupTime equals orderTime, the minutes until arrival are shown. A
                // different pickup time shows the term_order text instead.
                if (owner.request.pickupTime == owner.request.orderTime)
                    owner.activity.arrivalTimeTv.setText(owner.activity.getString(R.string.arrival_time) + DateHelper.formatMinutesLeft(owner.activity, response.arrivalTime));
                else
                    owner.activity.arrivalTimeTv.setText(owner.activity.getString(R.string.term_order));
                owner.activity.arrivalTimeTv.setSelected(true);
                // The price is shown only when it is positive, with two decimals: for example 23.5
                // becomes 23.50 followed by the zł suffix, with the decimal separator taken from
                // the default locale. At zero or below, the price views keep whatever visibility
                // they had before.
                if (response.price > 0f) {
                    owner.activity.priceTv.setText(String.format("%.2f", response.price) + " zł");
                    owner.activity.priceTv.setVisibility(View.VISIBLE);
                    owner.activity.estimatedPriceTv.setVisibility(View.VISIBLE);
                }
                break;

            // Statuses 2 and 4 share one message and never touch the price views.
            case 2:
            case 4:
                owner.activity.arrivalTimeTv.setVisibility(View.VISIBLE);
                owner.activity.arrivalTimeTv.setText(owner.activity.getString(R.string.wrong_preference_error));
                owner.activity.arrivalTimeTv.setSelected(true);
                break;

            // Unlike statuses 2 and 4, this case still shows a positive price next to the no-taxi
            // message.
            case 3:
                owner.activity.arrivalTimeTv.setVisibility(View.VISIBLE);
                owner.activity.arrivalTimeTv.setText(owner.activity.getString(R.string.missing_taxi));
                owner.activity.arrivalTimeTv.setSelected(true);
                if (response.price > 0f) {
                    owner.activity.priceTv.setText(String.format("%.2f", response.price) + " zł");
                    owner.activity.priceTv.setVisibility(View.VISIBLE);
                    owner.activity.estimatedPriceTv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
