/*
 * Turns a cancel of MessageDialog into a call to its negative listener with which 0, and does
 * nothing when no negative listener is set.
 */
package com.quanenor.tma.ui.dialog;

import android.content.DialogInterface;

class MessageDialogCancelListener implements DialogInterface.OnCancelListener {

    final MessageDialog dialog;

    MessageDialogCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, 0);
        }
    }
}
