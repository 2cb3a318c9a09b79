/*
 * Closes the payment-cards screen by finishing its activity when the bound control is tapped.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class CloseCardsClickListener implements View.OnClickListener {

    final PaymentCardsActivity activity;

    CloseCardsClickListener(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
