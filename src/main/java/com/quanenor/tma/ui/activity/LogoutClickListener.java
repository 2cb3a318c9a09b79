/*
 * Asks for confirmation before logging out. It builds a MessageDialog with YES wired to
 * LogoutConfirmListener and NO wired to LogoutCancelListener, then shows it. Nothing happens until
 * the user picks a button.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class LogoutClickListener implements View.OnClickListener {

    final MyProfileActivity activity;
    LogoutClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.are_you_sure_to_logout), null);
        dialog.setPositiveButton(R.string.YES, new LogoutConfirmListener(this));
        dialog.setNegativeButton(R.string.NO, new LogoutCancelListener(this));
        dialog.show();
    }
}
