package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.OrderResponse;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

/**
 * Sets an order to state 2 through the HTTP API, off the UI thread; on success it leaves the
 * pending orders.
 */
class DeleteOrderHttpRunnable implements Runnable {
    final NewOrderActivity activity;
    final long orderId;

    DeleteOrderHttpRunnable(NewOrderActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        // A new API client is built on each run from the current URL and token.
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        Order order = new Order(orderId, App.getInstance().getCurrentCorporateId());
        // On failure or a null response nothing is shown, and the order stays pending. Removal is
        // posted to the UI thread.
        OrderResponse response = api.setOrderState(order, 2, null, null, null);
        if (response != null && response.isSuccess()) {
            activity.runOnUiThread(new RemovePendingOrderRunnable(this, order));
        }
    }
}
