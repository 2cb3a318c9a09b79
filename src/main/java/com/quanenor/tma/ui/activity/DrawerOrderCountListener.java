/*
 * Refreshes the drawer's current-orders badge each time the drawer opens; the other drawer events
 * are ignored.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;

class DrawerOrderCountListener implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final MainAdvancedActivity activity;

    DrawerOrderCountListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Skips the update when the drawer view has not been set on the activity.
        if (activity.drawer != null) {
            // The badge shows in-progress plus new orders; for example, 2 in progress and 1 new
            // shows 3.
            activity.drawer.setCurrentOrdersNumber(App.getInstance().countInProgressOrders() + App.getInstance().countNewOrders());
        }
    }
}
