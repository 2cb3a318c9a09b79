/*
 * Acts on the server's reply to adding an order, on the UI thread. For codes 1 and 3 it shows the
 * order-status view and starts polling. It also writes the returned orderId into the request and
 * passes the request to activity.postOrderRequest. Codes 2, 4 and 5 only show a message. Any other
 * code only closes the progress dialog and stores orderId.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class AdvancedAddOrderResultRunnable implements Runnable {
    final AdvancedAddOrderTask task;
    final com.quanenor.lib.api.taxiserver.message.AddOrderResponse status;

    AdvancedAddOrderResultRunnable(AdvancedAddOrderTask task, com.quanenor.lib.api.taxiserver.message.AddOrderResponse status) {
        this.task = task;
        this.status = status;
    }

    public void run() {
        task.activity.dismissProgress();
        // The orderId is stored before the switch, so it is set for every code, including the
        // failure codes.
        task.activity.orderId = status.orderId;

        MessageDialog dialog;

        switch (status.code) {
            // In code 1 the status view is briefly set to state 3. For a scheduled order it is
            // then dismissed in favour of a dialog; otherwise polling starts.
            case 1:
                task.activity.orderStatusManager.show();
                task.activity.orderStatusManager.setOrderState(new OrderStatus(3));

                // A pickup time other than the order time means a scheduled order
                if (task.request.pickupTime != task.request.orderTime) {
                    task.activity.orderStatusManager.dismiss();
                    dialog = new MessageDialog(task.activity, task.activity.getString(R.string.add_order_replay_term_order_added), null);
                    dialog.setPositiveButton(R.string.orders_list, new OrderListOpenListener(this));
                    // The dialog cannot be cancelled, so the user must press the orders-list
                    // button, which also finishes this activity.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                else {
                    task.activity.scheduleOrderPoll();
                }

                // The request gets the server's id before it is posted on, so the follow-up work
                // refers to the same order.
                task.request.orderId = status.orderId;
                task.activity.postOrderRequest(task.request);
                break;

            case 4:
                dialog = new MessageDialog(task.activity, task.activity.getString(R.string.add_order_replay_wrong_preference), null);
                dialog.show();
                break;

            // Code 3 sets the status view to state 2 and always polls, even for a scheduled pickup
            // time.
            case 3:
                task.activity.orderStatusManager.show();
                task.activity.orderStatusManager.setOrderState(new OrderStatus(2));
                task.activity.scheduleOrderPoll();
                task.request.orderId = status.orderId;
                task.activity.postOrderRequest(task.request);
                break;

            case 2:
                dialog = new MessageDialog(task.activity, task.activity.getString(R.string.add_order_replay_failed_to_add_order), null);
                dialog.show();
                break;

            case 5:
                dialog = new MessageDialog(task.activity, task.activity.getString(R.string.add_order_replay_wrong_pickup_date), null);
                dialog.show();
                break;
        }
    }
}
