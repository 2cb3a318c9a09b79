/*
 * Applies an order-state reply on the UI thread: it either stores the reported state in the app's
 * taxi orders map or posts a removal task to the activity handler.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.tma.application.App;

class OrderDataReplyRunnable implements Runnable {
    final GetOrderDataTask task;

    OrderDataReplyRunnable(GetOrderDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // code 1 stores the order state, code 2 removes the order from the http server
        if (task.result.code == 1) {
            App.getInstance().getTaxiOrders().put(task.order, task.result.state);
        }
        // Any code other than 1 or 2 leaves the orders map unchanged.
        if (task.result.code == 2) {
            Log.d("GetOrderDataRunnable", "Remove order from http server orderId=" + task.order.orderId); //NON-NLS
            task.activity.handler.post(new RemoveOrderRunnable(task.activity, task.order));
        }
    }
}
