package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

/**
 * Records the order with its request in the app's pending orders.
 */
class SavePendingOrderRunnable implements Runnable {
    final OrderRequestRunnable parent;
    final Order order;

    SavePendingOrderRunnable(OrderRequestRunnable parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void run() {
        // The Order is the key and the request the value. An equal order put again replaces its
        // request.
        App.getInstance().getPendingOrders().put(order, parent.request);
    }
}
