/*
 * Runs on the UI thread after the server confirms a removal and drops the order from the app's
 * taxi orders map.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class RemoveOrderFromMapRunnable implements Runnable {
    final RemoveOrderRunnable task;

    RemoveOrderFromMapRunnable(RemoveOrderRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        App.getInstance().getTaxiOrders().remove(task.order);
    }
}
