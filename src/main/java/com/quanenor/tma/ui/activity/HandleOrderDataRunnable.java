/*
 * Applies a state reply from MainAdvancedOrderDataTask on the UI thread, reading the owner's
 * response and order fields.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.tma.application.App;

class HandleOrderDataRunnable implements Runnable {

    final MainAdvancedOrderDataTask owner;
    HandleOrderDataRunnable(MainAdvancedOrderDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Code 1 stores the reported state in the shared taxi order map, and code 2 posts a
        // server-side removal to the activity handler. Any other code is ignored.
        if (owner.response.code == 1) {
            App.getInstance().getTaxiOrders().put(owner.order, owner.response.state);
        }
        if (owner.response.code == 2) {
            Log.d("GetOrderDataRunnable", "Remove order from http server orderId=" + owner.order);
            owner.activity.handler.post(new MainAdvancedRemoveOrderRunnable(owner.activity, owner.order));
        }
    }
}
