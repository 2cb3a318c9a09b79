package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.SimulateRunnable;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;

/**
 * Asks the taxi server for an estimate of the draft order; the result is shown on the UI thread.
 */
class SimulateOrderTask extends SimulateRunnable {
    final NewOrderActivity activity;
    final TaxiOrder request;

    SimulateOrderTask(NewOrderActivity activity, TaxiOrder request) {
        super(request, activity, App.getInstance().getServerConfig());
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void handleErrorCode(int error) {
        // The error code is not passed on, so every failure looks the same to the user. The
        // runnable gets this task and reads the activity and request from it.
        activity.runOnUiThread(new SimulateOrderErrorRunnable(this));
    }

    @Override
    public void handleResponse(SimulateReplayResult result) {
        // Both callbacks post to the UI thread before any view is touched.
        activity.runOnUiThread(new SimulateOrderResultRunnable(this, result));
    }
}
