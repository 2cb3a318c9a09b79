package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.ui.dialog.CompletionListener;

/**
 * When the waiting countdown ends, the order is set to 13 (no taxi) on the server and on screen.
 */
class NewOrderDialogListener implements CompletionListener {

    final NewOrderActivity activity;
    NewOrderDialogListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // The server is told first. The screen then gets its own OrderStatus object with the same
        // code.
        activity.postOrderStatus(new OrderStatus(13));
        activity.handleOrderUpdate(new OrderStatus(13));
    }
}
