/*
 * Fetches the current state of one order from the taxi server of that order's own corporate. A
 * reply is stored in the response field and handed to HandleOrderDataRunnable on the UI thread.
 * Error code 2 schedules a fresh copy of this task on the activity handler after five seconds.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.GetOrderDataRunnable;
import com.quanenor.lib.api.taxiserver.message.StateUpdate;
import com.quanenor.tma.application.App;

class MainAdvancedOrderDataTask extends GetOrderDataRunnable {

    final MainAdvancedActivity activity;
    Order order;
    StateUpdate response;

    public MainAdvancedOrderDataTask(MainAdvancedActivity activity, Order order) {
        // The server address is chosen by corporateId, not by the current corporate address.
        super(order.orderId, activity, App.getInstance().getCorporateAddress(order.corporateId));
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void handleErrorCode(int errorCode) {
        // Only code 2 retries; any other error code ends polling for this order.
        if (errorCode == 2) {
            Log.e("GetOrderDataRunnable", "Failed to get order data for orderId=" + order + ". Try again!");
            activity.handler.postDelayed(new MainAdvancedOrderDataTask(activity, order), 5000L);
        }
    }

    @Override
    public void handleResponse(final StateUpdate response) {
        Log.d("GetOrderDataRunnable", "GetOrderDataReplay orderId=" + order.orderId + " status=" + response.code);
        // The field must be set before posting, because HandleOrderDataRunnable reads it through
        // owner.
        this.response = response;
        activity.runOnUiThread(new HandleOrderDataRunnable(this));
    }
}
