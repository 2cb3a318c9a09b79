/*
 * Posted to the UI thread by AddOrderTask.handleResponse, it closes the progress and branches on
 * the reply code, using the activity and the original request held by the task. Accepted orders
 * get the server's order id copied into the request before postOrderRequest sends it on; rejected
 * ones only show a message.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Applies the add-order reply: 1 accepted (status 3, or a scheduled order), 3 accepted (status 2),
 * 2, 4 and 5 errors. An accepted order is polled and registered with the HTTP API.
 */
class AddOrderResultRunnable implements Runnable {
    final AddOrderTask task;
    final AddOrderResponse response;

    AddOrderResultRunnable(AddOrderTask task, AddOrderResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        NewOrderActivity activity = task.activity;
        activity.dismissProgress();
        // Stored before the switch, so the id is set for every code, including errors and codes
        // outside 1 to 5, which match no case and show nothing.
        activity.orderId = response.orderId;

        switch (response.code) {
            case 1:
                // Differing pickup and order times mark a booking for later: instead of the live
                // status view, the user gets a dialog that cannot be cancelled and whose button
                // leads to the orders list.
                if (task.request.pickupTime != task.request.orderTime) {
                    MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.add_order_replay_term_order_added), null);
                    dialog.setPositiveButton(R.string.orders_list, new GoToCurrentOrdersClickListener(activity));
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    activity.orderStatusManager.show();
                    activity.orderStatusManager.setOrderState(new OrderStatus(3));
                    activity.scheduleOrderPoll();
                }
                // Set after the screen update so that postOrderRequest sends the request with the
                // id the server gave.
                task.request.orderId = response.orderId;
                activity.postOrderRequest(task.request);
                break;
            case 3:
                activity.orderStatusManager.show();
                activity.orderStatusManager.setOrderState(new OrderStatus(2));
                activity.scheduleOrderPoll();
                task.request.orderId = response.orderId;
                activity.postOrderRequest(task.request);
                break;
            case 2:
                new MessageDialog(activity, activity.getString(R.string.add_order_replay_failed_to_add_order), null).show();
                break;
            case 4:
                new MessageDialog(activity, activity.getString(R.string.add_order_replay_wrong_preference), null).show();
                break;
            case 5:
                new MessageDialog(activity, activity.getString(R.string.add_order_replay_wrong_pickup_date), null).show();
                break;
        }
    }
}
