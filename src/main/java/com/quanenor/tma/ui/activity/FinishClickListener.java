/*
 * Click handler that finishes MyProfileActivity, leaving the profile screen without saving any
 * edited fields.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MyProfileActivity activity;
    FinishClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
