/*
 * Negative button of MessageDialog. It calls negativeListener, if set, with which 0 and then
 * dismisses, so the listener runs while the dialog is still showing.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class MessageDialogNegativeListener implements View.OnClickListener {

    final MessageDialog dialog;

    MessageDialogNegativeListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
