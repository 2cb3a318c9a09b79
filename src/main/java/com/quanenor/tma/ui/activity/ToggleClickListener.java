/*
 * Flips the policy-acceptance item on the payment screen each time the bound view is tapped.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final PaymentActivity activity;

    ToggleClickListener (PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.acceptPolicyItem.toggle();
    }
}
