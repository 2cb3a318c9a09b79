/*
 * Runs on the UI thread after AddOrderHttpRunnable. It stores the Order as key, with the original
 * TaxiOrder request as value, in the app's pending-orders map.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class SaveOrderRunnable implements Runnable {
    final AddOrderHttpRunnable parent;
    final Order order;
    SaveOrderRunnable(AddOrderHttpRunnable parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void run() {
        // A later cancel removes this entry through RemoveCancelledOrderRunnable.
        App.getInstance().getPendingOrders().put(order, parent.request);
    }
}
