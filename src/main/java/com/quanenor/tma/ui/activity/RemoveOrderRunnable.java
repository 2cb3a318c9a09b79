/*
 * Asks the HTTP server to remove an order through addRemoveOrder with 2 and null extras. Only a
 * successful response posts RemoveOrderFromMapRunnable to the UI thread to drop the order locally.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.OrderResponse;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.application.App;

class RemoveOrderRunnable implements Runnable {
    final MainActivity activity;
    Order order;

    public RemoveOrderRunnable(MainActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        OrderResponse response = new ServerApi(App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence()).addRemoveOrder(order,
                2, null, null, null);
        // On a null or failed response the local entry is kept and nothing here retries.
        if (response != null && response.isSuccess()) {
            activity.runOnUiThread(new RemoveOrderFromMapRunnable(this));
        }
    }
}
