package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Checks the payment method, then the pickup address, then the network, and submits the order.
 */
class AdvancedConfirmOrderClickListener implements View.OnClickListener {

    final NewOrderAdvancedActivity activity;
    AdvancedConfirmOrderClickListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 means no payment method is chosen yet. The checks below short-circuit, so the network
        // is checked only after the address passes.
        if (activity.paymentMethod == 0) {
            activity.showInfoDialog(R.string.select_payment_method_warning);
        } else if (activity.validateFromAddress() && ConnectionUtils.ensureNetwork(activity)) {
            activity.submitOrder();
        }
    }
}
