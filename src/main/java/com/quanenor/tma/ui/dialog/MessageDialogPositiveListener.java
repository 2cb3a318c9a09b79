/*
 * Positive button of MessageDialog. It calls positiveListener, if set, with which 0 and then
 * dismisses, so the listener runs while the dialog is still showing.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class MessageDialogPositiveListener implements View.OnClickListener {

    final MessageDialog dialog;

    MessageDialogPositiveListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
