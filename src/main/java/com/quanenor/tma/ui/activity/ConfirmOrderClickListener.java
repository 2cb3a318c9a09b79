/*
 * Guards order submission. A paymentMethod of 0 shows a warning; otherwise the order must pass
 * validateOrder and then ConnectionUtils.ensureNetwork before submitOrder runs.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

class ConfirmOrderClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    ConfirmOrderClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.paymentMethod == 0) {
            activity.showInfoDialog(R.string.select_payment_method_warning);
        } else {
            // The checks run in order and stop at the first failure, so the network is only
            // checked for an order that has already passed validation.
            if (activity.validateOrder()) {
                if (ConnectionUtils.ensureNetwork(activity)) {
                    activity.submitOrder();
                }
            }
        }
    }
}
