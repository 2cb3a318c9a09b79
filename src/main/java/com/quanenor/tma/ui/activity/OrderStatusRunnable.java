package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;

/**
 * Handles one order status reply on the handler thread and reschedules the next poll while polling
 * is on.
 */
class OrderStatusRunnable implements Runnable {

    final CurrentOrderStatusTask poller;
    final TripInfoMessage status;

    OrderStatusRunnable(CurrentOrderStatusTask poller, TripInfoMessage status) {
        this.poller = poller;
        this.status = status;
    }

    @Override
    public void run() {
        Log.i("GetOrderStatusRunnable", "GetOrderStatusTask status=" + status.code);
        // Code 1 carries an order status; the local order is updated only when that status code
        // differs from the stored one.
        if (status.code == 1) {
            TaxiOrder taxiOrder = App
                    .getInstance()
                    .getTaxiOrders()
                    .get(poller.order);
            // A missing order (null from the map) is skipped, and an equal status causes no
            // refresh.
            if (taxiOrder != null && taxiOrder.status.code != status.orderStatus.code) {
                taxiOrder.status = status.orderStatus;
                poller.activity.refreshOrderList();
            }
        } else if (status.code == 2) {
            TaxiOrder taxiOrder = App
                    .getInstance()
                    .getTaxiOrders()
                    .get(poller.order);
            OrderStatus orderStatus = new OrderStatus(10);
            if (taxiOrder != null && taxiOrder.status.code != orderStatus.code) {
                taxiOrder.status = orderStatus;
                poller.activity.refreshOrderList();
            }
        }
        // Reposts a fresh task 3000 ms later; clearing polling stops the loop after this
        // run. Any other reply code still reaches this step.
        if (poller.activity.polling) {
            poller.activity.handler.postDelayed(new CurrentOrderStatusTask(poller.activity, poller.order), 3000);
        }
    }
}
