/*
 * Handler with an empty body for the OK button of the invalid-email dialog that
 * SaveProfileClickListener shows; pressing it runs nothing.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class EmailErrorDismissListener implements DialogInterface.OnClickListener {

    final SaveProfileClickListener owner;
    EmailErrorDismissListener(SaveProfileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
