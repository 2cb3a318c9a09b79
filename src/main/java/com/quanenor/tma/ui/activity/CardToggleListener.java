package com.quanenor.tma.ui.activity;

import android.view.View;

/**
 * Lets a tap on the surrounding view toggle the card checkbox.
 */
class CardToggleListener implements View.OnClickListener {
    final NewPaymentCardActivity activity;
    CardToggleListener(NewPaymentCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cardCheckBox.toggle();
    }
}
