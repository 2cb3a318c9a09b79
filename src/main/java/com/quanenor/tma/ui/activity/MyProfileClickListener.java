/*
 * Opens the profile screen; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task instead
 * of stacking a duplicate.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class MyProfileClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                MyProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
