package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * Notifies the cancel listener, then resets status, stops progress and closes, like the confirm
 * path.
 */
class CountdownOtherListener implements View.OnClickListener {

    final AddOrderDialog countdown;

    CountdownOtherListener(AddOrderDialog dialog) {
        this.countdown = dialog;
    }

    public void onClick(View view) {
        if (countdown.cancelListener != null) {
            countdown.cancelListener.onClick(countdown.self, 0);
        }

        countdown.orderState = new OrderStatus();
        countdown.stopProgress();
        countdown.dismiss();
    }
}
