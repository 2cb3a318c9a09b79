/*
 * Collects the order and corporate ids, the car, travel-time and driver ratings, and the comment
 * text from the rating screen, then sends them through RateSubmitTask.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class RateSubmitClickListener implements View.OnClickListener {

    final RateActivity activity;

    RateSubmitClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RateSubmitTask(activity,
                activity.orderId,
                activity.corporateId,
                activity.carRating.getRate(),
                activity.travelTimeRating.getRate(),
                activity.driverRating.getRate(),
                activity.commentEt.getText().toString())
                .execute();
    }
}
