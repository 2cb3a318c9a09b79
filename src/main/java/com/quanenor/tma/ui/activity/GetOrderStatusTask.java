/*
 * Runs one status query for the order tracked in NewOrderAdvancedActivity, using the default
 * server config. Each reply goes to OrderStateUpdateRunnable on the UI thread, which also
 * schedules the next query.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.GetOrderStatusRunnable;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.tma.application.App;

class GetOrderStatusTask extends GetOrderStatusRunnable {
    final NewOrderAdvancedActivity activity;

    public GetOrderStatusTask(NewOrderAdvancedActivity activity, long orderId) {
        super(orderId, activity, App.getInstance().getServerConfig());
        this.activity = activity;
    }

    @Override
    public void handleResponse(TripInfoMessage message) {
        // Errors are not overridden here, so they follow the behaviour of GetOrderStatusRunnable.
        activity.runOnUiThread(new OrderStateUpdateRunnable(this, message));
    }
}
