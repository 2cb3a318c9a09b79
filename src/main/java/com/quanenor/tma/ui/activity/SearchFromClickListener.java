/*
 * Switches the map into FROM mode, loads the current fromAddress into the search view and hides
 * the top bar, in that order.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class SearchFromClickListener implements View.OnClickListener {

    final MainAdvancedActivity activity;
    SearchFromClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(MainAdvancedActivity.FROM);
        activity.editAddressView.setSearchAddress(activity.fromAddress);
        activity.hideTopBar();
    }
}
