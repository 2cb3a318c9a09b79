/*
 * Opens the current orders screen; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task
 * and finishes the activities above it instead of stacking a duplicate.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class CurrentOrdersClickListener implements View.OnClickListener {
    final MainActivity activity;

    CurrentOrdersClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                CurrentOrdersActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
