/*
 * Closes the start screen when the dialog button it is attached to is pressed, whichever button
 * index is reported.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class StartFinishClickListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartFinishClickListener(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
