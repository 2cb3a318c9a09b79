/*
 * Sends a new OrderStatus for one order id to the taxi server through SetOrderStateRunnable, using
 * the default server config. The reply's status is only written to the log, so nothing on screen
 * reacts to it.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.SetOrderStateRunnable;
import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.application.App;

class AdvancedOrderStatusUpdateRunnable extends SetOrderStateRunnable {
    final NewOrderAdvancedActivity activity;

    public AdvancedOrderStatusUpdateRunnable(NewOrderAdvancedActivity activity, long orderId, OrderStatus status) {
        super(orderId, status, activity, App.getInstance().getServerConfig());
        this.activity = activity;
    }

    @Override
    public void handleResponse(StatusMessage status) {
        // Nothing is posted to the UI thread here.
        Log.i("SetOrderStateRunnable", "SetOrderStateTask status=" + status.status);
    }
}
