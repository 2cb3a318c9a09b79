package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.TaxiServerRequest;
import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.application.App;

/**
 * Sets an order's state on its taxi server; replies are passed to the UI thread.
 */
class SetOrderStateTask extends TaxiServerRequest {
    final CurrentOrdersActivity activity;
    Order order;

    public SetOrderStateTask(CurrentOrdersActivity activity, Order order, OrderStatus message) {
        // The server address comes from the order's corporateId.
        super(order.orderId, message, activity, App.getInstance().getCorporateAddress(order.corporateId));
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void handleErrorCode(int errorCode) {
        // The callbacks can run off the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new SetOrderStateErrorRunnable(this));
    }

    @Override
    public void handleResponse(StatusMessage message) {
        // This is the SetOrderStateRunnable of this package. The library class of that name is not
        // imported here.
        activity.runOnUiThread(new SetOrderStateRunnable(this, message));
    }
}
