/*
 * Handles the order button. Once the order validates and the network is available, it asks for
 * confirmation in a yes/no dialog if orders are already in progress; otherwise it opens the new
 * order directly.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

class OrderButtonClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    OrderButtonClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Short-circuit evaluation means ensureNetwork runs only after validation passes.
        if (activity.validateOrder() && ConnectionUtils.ensureNetwork(activity)) {
            // With any in-progress order, the new order opens only through ConfirmYesListener.
            if (App.getInstance().countInProgressOrders() > 0) {
                MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.active_orders_info), null);

                dialog.setPositiveButton(R.string.YES, new ConfirmYesListener(this));
                dialog.setNegativeButton(R.string.NO, new ConfirmNoListener(this));

                dialog.show();
            } else {
                activity.openNewOrder();
            }
        }
    }
}
