/*
 * Drawer click handler that opens the current-orders screen with FLAG_ACTIVITY_CLEAR_TOP. An
 * existing instance in the task is reused, and the activities above it are closed.
 */
package com.quanenor.tma.ui.view;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.ui.activity.CurrentOrdersActivity;

class OpenOrdersClickListener implements android.view.View.OnClickListener {

    final Drawer drawer;

    OpenOrdersClickListener(Drawer view) {
        this.drawer = view;
    }

    @Override
    public void onClick(View v) {
        drawer.context.startActivity(new Intent(drawer.context, CurrentOrdersActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
