/*
 * Switches the app to mode 1 and opens MainActivity, clearing any activities above an existing
 * instance of it. This mirrors the advanced-mode button, which sets mode 2.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;

class SelectMainClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectMainClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        App.getInstance().setMode(1);
        activity.startActivity(
                new Intent(activity, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }
}
