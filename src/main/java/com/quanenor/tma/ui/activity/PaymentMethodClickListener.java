/*
 * On click, opens a PaymentMethodDialog that starts from the activity's current paymentMethod; the
 * choice comes back through AdvancedPaymentMethodListener, which is given this listener.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.PaymentMethodDialog;

class PaymentMethodClickListener implements View.OnClickListener {

    final NewOrderAdvancedActivity activity;
    PaymentMethodClickListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaymentMethodDialog dialog = new PaymentMethodDialog(activity, activity.paymentMethod);
        dialog.setCallback(new AdvancedPaymentMethodListener(this));
        dialog.show();
    }
}
