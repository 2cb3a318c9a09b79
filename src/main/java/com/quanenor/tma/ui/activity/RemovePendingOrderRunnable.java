package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

/**
 * Drops a deleted order from the pending orders on the UI thread.
 */
class RemovePendingOrderRunnable implements Runnable {
    final DeleteOrderHttpRunnable parent;
    final Order order;

    RemovePendingOrderRunnable(DeleteOrderHttpRunnable parent, Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void run() {
        // Like the put in SavePendingOrderRunnable, this removal runs on the UI thread.
        App.getInstance().getPendingOrders().remove(order);
    }
}
