/*
 * Fetches the state of one order from the taxi server. On error code 2 it posts a fresh copy of
 * itself to the activity handler five seconds later. On a reply it stores the update and hands
 * processing to OrderDataReplyRunnable on the UI thread.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.GetOrderDataRunnable;
import com.quanenor.lib.api.taxiserver.message.StateUpdate;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class GetOrderDataTask extends GetOrderDataRunnable {
    final MainActivity activity;
    Order order;
    StateUpdate result;

    public GetOrderDataTask(MainActivity activity, Order order) {
        // The server address is looked up from the order's corporate id.
        super(order.orderId, activity, App.getInstance().getCorporateAddress(order.corporateId));
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void handleErrorCode(int errorCode) {
        if (errorCode == 2) {
            // retry the request after five seconds
            Log.e("GetOrderDataRunnable", "Failed to get order data for orderId=" + order.orderId + ". Try again!"); //NON-NLS
            // Each retry is a new task with its own result field, and nothing here limits how many
            // times it retries while the code stays 2.
            activity.handler.postDelayed(new GetOrderDataTask(activity, order), 5000);
        }
    }

    @Override
    public void handleResponse(StateUpdate stateUpdate) {
        Log.d("GetOrderDataRunnable", "GetOrderDataReplay orderId=" + order.orderId + " status=" + stateUpdate.code); //NON-NLS
        // Set before the runnable is posted, because the runnable reads it.
        result = stateUpdate;
        activity.runOnUiThread(new OrderDataReplyRunnable(this));
    }
}
