/*
 * Builds an Order from the request's order id and the app's current corporate id and posts it
 * through ServerApi.setOrderState with state 1, the request's pickup and destination addresses and
 * pickup time. SavePendingOrderRunnable then stores that Order with this request on the activity's
 * UI thread.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;

class OrderRequestRunnable implements Runnable {
    final NewOrderActivity activity;
    final TaxiOrder request;

    OrderRequestRunnable(NewOrderActivity activity, TaxiOrder request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        Order order = new Order(request.orderId, App.getInstance().getCurrentCorporateId());
        api.setOrderState(order, 1, request.getPickupAddress(), request.getDestinationAddress(), request.pickupTime);
        activity.runOnUiThread(new SavePendingOrderRunnable(this, order));
    }
}
