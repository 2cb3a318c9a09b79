/*
 * Runs on the UI thread after a successful cancel and removes the order from the app's
 * pending-orders map, the same map SaveOrderRunnable adds to.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class RemoveCancelledOrderRunnable implements Runnable {
    final CancelOrderRunnable parent;
    final Order order;

    RemoveCancelledOrderRunnable(CancelOrderRunnable parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void run() {
        // Both adding and removing pending orders are posted to the UI thread in this code.
        App.getInstance().getPendingOrders().remove(order);
    }
}
