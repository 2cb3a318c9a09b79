/*
 * Switches to destination mode, preloads the editor with the current destination address and
 * starts hiding the top and bottom bars.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class SearchToClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    SearchToClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(MainAdvancedActivity.TO);
        activity.editAddressView.setSearchAddress(activity.toAddress);
        activity.hideTopBar();
        activity.hideBottomBar();
    }
}
