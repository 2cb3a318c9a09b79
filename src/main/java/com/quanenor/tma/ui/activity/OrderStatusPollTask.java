package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.GetOrderStatusRunnable;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.tma.application.App;

/**
 * Polls the taxi server for the status of the order being placed; the reply is handled on the UI
 * thread.
 */
class OrderStatusPollTask extends GetOrderStatusRunnable {
    final NewOrderActivity activity;

    OrderStatusPollTask(NewOrderActivity activity, long orderId) {
        // This uses the app-wide server config, not an address looked up by corporateId.
        super(orderId, activity, App.getInstance().getServerConfig());
        this.activity = activity;
    }

    @Override
    public void handleResponse(TripInfoMessage message) {
        // Only replies are handled here. No error handler is overridden in this class.
        activity.runOnUiThread(new OrderStatusPollRunnable(this, message));
    }
}
