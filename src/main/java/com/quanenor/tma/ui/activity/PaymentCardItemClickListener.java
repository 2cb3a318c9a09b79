/*
 * Receives taps on rows of the payment-card list. Its handler body is empty, so a plain tap
 * changes nothing on screen or on the server.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class PaymentCardItemClickListener implements AdapterView.OnItemClickListener {

    final PaymentCardsActivity activity;

    PaymentCardItemClickListener(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
