/*
 * Dialog button listener for NewOrderActivity that starts CurrentOrdersActivity and then finishes
 * the order form; which button was pressed is ignored.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the current orders screen and closes the order form.
 */
class GoToCurrentOrdersClickListener implements DialogInterface.OnClickListener {

    final NewOrderActivity activity;
    GoToCurrentOrdersClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With FLAG_ACTIVITY_CLEAR_TOP, a CurrentOrdersActivity already in the task is reused and
        // the screens above it are closed.
        activity.startActivity(new Intent(activity, CurrentOrdersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
