package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

/**
 * Opens the map of the order just placed and closes the order form. The second id is the
 * corporate, as the order list builds it.
 */
class GoToWatchOrderDialogListener implements DialogInterface.OnClickListener {

    final NewOrderAdvancedActivity activity;
    GoToWatchOrderDialogListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, WatchOrderActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("order", new Order(activity.orderId, App.getInstance().getCurrentCorporateId())));
        activity.finish();
    }
}
