package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the current orders screen from the order status dialog and closes the order form.
 */
class GoToCurrentOrdersDialogListener implements DialogInterface.OnClickListener {

    final NewOrderAdvancedActivity activity;
    GoToCurrentOrdersDialogListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, CurrentOrdersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
