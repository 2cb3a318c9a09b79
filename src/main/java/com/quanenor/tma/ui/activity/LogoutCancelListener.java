/*
 * Handler for the NO button of the logout confirmation; its empty body leaves the user logged in.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutClickListener owner;
    LogoutCancelListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
