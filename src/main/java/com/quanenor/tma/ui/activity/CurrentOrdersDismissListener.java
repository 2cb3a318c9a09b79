/*
 * Dialog button handler with an empty body, so the button it is attached to runs no action of its
 * own.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class CurrentOrdersDismissListener implements DialogInterface.OnClickListener {

    final CurrentOrdersActivity activity;
    CurrentOrdersDismissListener(CurrentOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
