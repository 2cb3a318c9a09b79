/*
 * Confirm button of AddOrderDialog. It notifies confirmListener, if set, with which 0, then resets
 * the order status, stops the progress and closes the dialog.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

class CountdownConfirmListener implements View.OnClickListener {

    final AddOrderDialog countdown;

    CountdownConfirmListener(AddOrderDialog dialog) {
        this.countdown = dialog;
    }

    public void onClick(View view) {
        if (countdown.confirmListener != null) {
            countdown.confirmListener.onClick(countdown, 0);
        }

        // The listener is called before the reset, so it still sees the dialog's current order
        // status.
        countdown.orderState = new OrderStatus();
        countdown.stopProgress();
        countdown.dismiss();
    }
}
