/*
 * Cancel button handler for CommentDialog: it dismisses the dialog without calling the comment
 * listener, so typed text is dropped.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class CommentDialogCancelListener implements View.OnClickListener {

    final CommentDialog dialog;

    CommentDialogCancelListener(final CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
