package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * Notifies the map listener, then resets status, stops progress and closes, like the confirm
 * path.
 */
class CountdownMapListener implements View.OnClickListener {

    final AddOrderDialog countdown;

    CountdownMapListener(AddOrderDialog dialog) {
        this.countdown = dialog;
    }

    public void onClick(View view) {
        if (countdown.mapListener != null) {
            // The listener runs first, while orderState still holds the old status.
            countdown.mapListener.onClick(countdown, 0);
        }

        // Replaced, not nulled, so the dialog keeps a status object after closing.
        countdown.orderState = new OrderStatus();
        countdown.stopProgress();
        countdown.dismiss();
    }
}
