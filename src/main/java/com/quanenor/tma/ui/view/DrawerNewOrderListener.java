/*
 * Opens MainAdvancedActivity from the drawer's context. FLAG_ACTIVITY_CLEAR_TOP clears any
 * activities stacked above an existing instance of it in the task.
 */
package com.quanenor.tma.ui.view;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.ui.activity.MainAdvancedActivity;

class DrawerNewOrderListener implements View.OnClickListener {

    final Drawer drawer;

    DrawerNewOrderListener(final Drawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.context.startActivity(new Intent(drawer.context, MainAdvancedActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
