/*
 * Runs the taxi-server add-order call for a NewOrderActivity against the current corporate's
 * server, looked up once when the task is built. Both callbacks only hand the work to a runnable
 * posted with runOnUiThread, which reads the activity and request from this task.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.AddOrderRunnable;
import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;

/**
 * Sends the new order to the taxi server; the reply is handled on the UI thread.
 */
class AddOrderTask extends AddOrderRunnable {
    final NewOrderActivity activity;
    final TaxiOrder request;

    AddOrderTask(NewOrderActivity activity, TaxiOrder request) {
        super(request, activity, App.getInstance().getServerConfig());
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void handleErrorCode(int error) {
        activity.runOnUiThread(new AddOrderErrorRunnable(this));
    }

    @Override
    public void handleResponse(AddOrderResponse response) {
        activity.runOnUiThread(new AddOrderResultRunnable(this, response));
    }
}
