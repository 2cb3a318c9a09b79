/*
 * Sends a trial order to the current corporate's taxi server and shows the outcome on the UI
 * thread. An error with any code goes to ShowSimulateErrorRunnable, and a reply goes to
 * ShowSimulateResultRunnable. The request field is kept so the result view can compare its
 * pickupTime and orderTime.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.SimulateRunnable;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;

class MainAdvancedSimulateRunnable extends SimulateRunnable {

    final MainAdvancedActivity activity;
    TaxiOrder request;

    public MainAdvancedSimulateRunnable(MainAdvancedActivity activity, TaxiOrder request) {
        super(request, activity, App.getInstance().getCurrentCorporateAddress());
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void handleErrorCode(int errorCode) {
        Log.i("SimulateRunnable", "onError " + errorCode);
        activity.runOnUiThread(new ShowSimulateErrorRunnable(this));
    }

    @Override
    public void handleResponse(final SimulateReplayResult response) {
        Log.i("SimulateRunnable", response.toString());
        activity.runOnUiThread(new ShowSimulateResultRunnable(this, response));
    }
}
