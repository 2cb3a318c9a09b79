/*
 * Click handler that switches MainAdvancedActivity into FROM mode. Unlike SearchFromClickListener,
 * it does not load an address into search or hide the top bar.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class FromModeClickListener implements View.OnClickListener {

    final MainAdvancedActivity activity;
    FromModeClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(MainAdvancedActivity.FROM);
    }
}
