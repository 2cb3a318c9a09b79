/*
 * OK handler for the scheduled-order dialog. It opens CurrentOrdersActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the back stack is reused and the activities
 * above it are closed. It then finishes the order screen.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OrderListOpenListener implements DialogInterface.OnClickListener {
    final AdvancedAddOrderResultRunnable parent;
    OrderListOpenListener(AdvancedAddOrderResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.task.activity.startActivity(new Intent(parent.task.activity, CurrentOrdersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        parent.task.activity.finish();
    }
}
