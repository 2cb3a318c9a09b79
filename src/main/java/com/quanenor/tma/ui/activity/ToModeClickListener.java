/*
 * Switches the activity to destination mode when clicked, without opening the editor.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ToModeClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    ToModeClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(MainAdvancedActivity.TO);
    }
}
