/*
 * Opens the navigation drawer from the left edge of the drawer layout when clicked.
 */
package com.quanenor.tma.ui.activity;

import android.view.Gravity;
import android.view.View;

class OpenDrawerClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    OpenDrawerClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
