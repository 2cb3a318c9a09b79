/*
 * Stops AddOrderDialog's countdown without notifying anyone. It replaces the order status, stops
 * the progress and dismisses the dialog.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

class CountdownStopListener implements View.OnClickListener {

    final AddOrderDialog countdown;

    CountdownStopListener(AddOrderDialog dialog) {
        this.countdown = dialog;
    }

    public void onClick(View view) {
        countdown.orderState = new OrderStatus();
        countdown.stopProgress();
        countdown.dismiss();
    }
}
