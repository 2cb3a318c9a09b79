/*
 * Queries the taxi server for the status of one order shown in CurrentOrdersActivity. It forwards
 * a TripInfoMessage reply to OrderStatusRunnable on the UI thread, and an error to
 * StatusRepeatRunnable.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.GetOrderStatusRunnable;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.tma.application.App;

class CurrentOrderStatusTask extends GetOrderStatusRunnable {
    final CurrentOrdersActivity activity;
    /**
     * The UI runnables receive this task, so the order it carries tells them which order the reply
     * belongs to.
     */
    Order order;

    public CurrentOrderStatusTask(CurrentOrdersActivity activity, Order order) {
        // The config comes from order.corporateId, since orders may belong to different servers.
        super(order.orderId, activity, App.getInstance().getServerConfig(order.corporateId));
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void handleErrorCode(int error) {
        // The error code is not passed on; every error takes the same repeat path.
        activity.runOnUiThread(new StatusRepeatRunnable(this));
    }

    @Override
    public void handleResponse(TripInfoMessage status) {
        activity.runOnUiThread(new OrderStatusRunnable(this, status));
    }
}
