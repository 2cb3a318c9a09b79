/*
 * Cancels an order through the HTTP server API by setting its state to 2 with no addresses and no
 * time. Only when the server reports success does it post RemoveCancelledOrderRunnable to the UI
 * thread to drop the order from the pending-orders map.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.OrderResponse;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class CancelOrderRunnable implements Runnable {
    final NewOrderAdvancedActivity activity;
    long orderId;

    public CancelOrderRunnable(NewOrderAdvancedActivity activity, long orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    public void run() {
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        // The Order is rebuilt from the id and the current corporate id, and this same object is
        // the key passed to the map removal.
        Order order = new Order(orderId, App.getInstance().getCurrentCorporateId());
        OrderResponse response = api.setOrderState(order, 2, null, null, null);

        // A null or unsuccessful response leaves the pending map unchanged.
        if (response != null && response.isSuccess()) {
            activity.runOnUiThread(new RemoveCancelledOrderRunnable(this, order));
        }
    }
}
