/*
 * Sends a TaxiOrder to the taxi server's simulate call using the default server config. Errors go
 * to AdvancedSimulateErrorRunnable on the UI thread and results go to
 * AdvancedSimulateResultRunnable.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.SimulateRunnable;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.tma.application.App;

class SimulateTask extends SimulateRunnable {
    final NewOrderAdvancedActivity activity;
    /**
     * The result runnable compares this request's pickupTime with its orderTime to choose between
     * the arrival estimate and the scheduled-order text.
     */
    com.quanenor.lib.api.taxiserver.type.TaxiOrder request;

    public SimulateTask(NewOrderAdvancedActivity activity, com.quanenor.lib.api.taxiserver.type.TaxiOrder request) {
        super(request, activity, App.getInstance().getServerConfig());
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void handleErrorCode(int error) {
        Log.i("SimulateRunnable", "onError " + error);

        // The error code is only logged; every failure shows the same connection-error view.
        activity.runOnUiThread(new AdvancedSimulateErrorRunnable(this));
    }

    @Override
    public void handleResponse(SimulateReplayResult result) {
        Log.i("SimulateRunnable", result.toString());

        activity.runOnUiThread(new AdvancedSimulateResultRunnable(this, result));
    }
}
