/*
 * Click handler that does nothing; attaching it makes a view clickable without giving the click
 * any action.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class MainAdvancedNoOpClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    MainAdvancedNoOpClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
