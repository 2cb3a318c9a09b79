/*
 * Click handler that starts StartActivity in a new task. NEW_TASK together with CLEAR_TASK clears
 * the existing task first, so Back cannot return to this notification even though finish is not
 * called.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class OrderNotificationHomeListener implements View.OnClickListener {
    final OrderNotificationActivity activity;
    OrderNotificationHomeListener(OrderNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }
}
