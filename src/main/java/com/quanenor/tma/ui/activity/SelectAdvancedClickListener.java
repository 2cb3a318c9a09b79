/*
 * Switches the app to mode 2 and opens MainAdvancedActivity, clearing any activities that sit
 * above an existing instance of it in the task.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;

class SelectAdvancedClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectAdvancedClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mode is stored before the start call, so it is already set when the new screen
        // opens.
        App.getInstance().setMode(2);
        activity.startActivity(
                new Intent(activity, MainAdvancedActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }
}
