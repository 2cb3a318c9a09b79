/*
 * Asks the HTTP server to remove one order. Only when the reply reports success is the order
 * dropped from the app's cached taxi orders, on the UI thread.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.OrderResponse;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class MainAdvancedRemoveOrderRunnable implements Runnable {
    final MainAdvancedActivity activity;
    Order order;

    public MainAdvancedRemoveOrderRunnable(MainAdvancedActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        OrderResponse response = api.addRemoveOrder(order, 2, null, null, null);
        // A null or unsuccessful response leaves the cached order in place, and no retry is
        // scheduled.
        if (response != null && response.isSuccess())  {
            activity.runOnUiThread(new RemoveCachedOrderRunnable(this));
        }
    }
}
