/*
 * Click handler that finishes OrderNotificationActivity, uncovering the screen beneath it.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class OrderNotificationCloseListener implements View.OnClickListener {
    final OrderNotificationActivity activity;
    OrderNotificationCloseListener(OrderNotificationActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
