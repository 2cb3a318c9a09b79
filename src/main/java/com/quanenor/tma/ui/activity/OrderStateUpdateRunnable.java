/*
 * Handles each status reply for the order tracked in NewOrderAdvancedActivity on the UI thread and
 * keeps the polling loop going.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

class OrderStateUpdateRunnable implements Runnable {
    final GetOrderStatusTask task;
    final com.quanenor.lib.api.taxiserver.message.TripInfoMessage status;
    OrderStateUpdateRunnable(GetOrderStatusTask task, com.quanenor.lib.api.taxiserver.message.TripInfoMessage status) {
        this.task = task;
        this.status = status;
    }

    public void run() {
        Log.i("GetOrderStatusRunnable", "GetOrderStatusTask status=" + status.code);

        // Code 1 passes the server's status on unchanged, and code 2 is turned into
        // OrderStatus(10). Any other code updates nothing but still reaches the reschedule below.
        if (status.code == 1) {
            task.activity.handleOrderUpdate(status.orderStatus);
        }
        else if (status.code == 2) {
            task.activity.handleOrderUpdate(new OrderStatus(10));
        }

        // Keep polling while an order is being tracked
        if (task.activity.orderId != 0) {
            // Each reply schedules a fresh query 3000 ms (3 s) later on backgroundHandler. Setting
            // orderId to 0 stops the loop after the query already in flight.
            task.activity.backgroundHandler.postDelayed(new GetOrderStatusTask(task.activity, task.activity.orderId), 3000);
        }
    }
}
