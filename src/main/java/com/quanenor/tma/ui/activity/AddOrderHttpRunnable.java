/*
 * Records a newly accepted taxi order with the HTTP server API and then saves it locally. It
 * builds an Order from the request's orderId and the current corporate id, and sets its state to 1
 * with the pickup and destination addresses and the pickup time. It then hands the Order to
 * SaveOrderRunnable on the UI thread.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class AddOrderHttpRunnable implements Runnable {
    final NewOrderAdvancedActivity activity;
    /**
     * Kept so that SaveOrderRunnable can store this request against the Order in the
     * pending-orders map.
     */
    com.quanenor.lib.api.taxiserver.type.TaxiOrder request;

    public AddOrderHttpRunnable(NewOrderAdvancedActivity activity, com.quanenor.lib.api.taxiserver.type.TaxiOrder request) {
        this.activity = activity;
        this.request = request;
    }

    public void run() {
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        Order order = new Order(request.orderId, App.getInstance().getCurrentCorporateId());
        api.setOrderState(order, 1, request.getPickupAddress(), request.getDestinationAddress(), request.pickupTime);
        // The save is posted whatever setOrderState returned, because its result is not read here.
        activity.runOnUiThread(new SaveOrderRunnable(this, order));
    }
}
