/*
 * Handler for the YES button of the logout confirmation. It calls logout on the App singleton and
 * does nothing else here.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.tma.application.App;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutClickListener owner;
    LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.getInstance().logout();
    }
}
