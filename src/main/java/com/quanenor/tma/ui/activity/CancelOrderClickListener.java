/*
 * Dialog button handler bound to one order. On whichever button it is attached to, it passes that
 * order with status code 9 to CurrentOrdersActivity.handleOrderUpdate, ignoring which button was
 * pressed.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;

class CancelOrderClickListener implements DialogInterface.OnClickListener {

    final CurrentOrdersActivity activity;
    final Order order;

    CancelOrderClickListener(CurrentOrdersActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleOrderUpdate(order, new OrderStatus(9));
    }
}
