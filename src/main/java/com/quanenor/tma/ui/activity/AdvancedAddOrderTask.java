/*
 * Sends a TaxiOrder through the taxi-server AddOrderRunnable using the app's default server
 * config. It forwards both outcomes to the UI thread: an error code goes to
 * ConnectionErrorRunnable and a response goes to AdvancedAddOrderResultRunnable.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.AddOrderRunnable;
import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.tma.application.App;

class AdvancedAddOrderTask extends AddOrderRunnable {
    final NewOrderAdvancedActivity activity;
    /**
     * The result runnable reads this request to compare pickupTime with orderTime and to write
     * back the new orderId.
     */
    com.quanenor.lib.api.taxiserver.type.TaxiOrder request;

    public AdvancedAddOrderTask(NewOrderAdvancedActivity activity, com.quanenor.lib.api.taxiserver.type.TaxiOrder request) {
        super(request, activity, App.getInstance().getServerConfig());
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void handleErrorCode(int error)
    {
        Log.i("AddOrderRunnable", "onError " + error);
        // The error code is only logged; every code produces the same connection-error message.
        activity.runOnUiThread(new ConnectionErrorRunnable(this)) ;
    }

    @Override
    public void handleResponse(AddOrderResponse status) {
        Log.i("AddOrderRunnable", "status = " + status.code);
        activity.runOnUiThread(new AdvancedAddOrderResultRunnable(this, status));
    }
}
