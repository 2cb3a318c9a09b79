/*
 * Opens the new order screen; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task
 * instead of stacking a duplicate.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class NewOrderClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewOrderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NewOrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
