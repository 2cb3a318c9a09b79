/*
 * Leaves the order-watching screen for the current orders screen; CLEAR_TOP brings back an
 * existing instance from the task instead of stacking a new one, and finish keeps Back from
 * returning here.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenCurrentOrdersListener implements View.OnClickListener {
    final WatchOrderActivity activity;

    OpenCurrentOrdersListener(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CurrentOrdersActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
