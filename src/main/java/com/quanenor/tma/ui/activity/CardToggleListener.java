package com.quanenor.tma.ui.activity;

import android.view.View;

/**
 * Lets a tap on the surrounding view toggle the accept-policy item.
 */
class CardToggleListener implements View.OnClickListener {
    final NewPaymentCardActivity activity;
    CardToggleListener(NewPaymentCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.acceptPolicyItem.toggle();
    }
}
