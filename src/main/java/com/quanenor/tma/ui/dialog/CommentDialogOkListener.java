/*
 * OK button handler for CommentDialog: it passes the field's current text, even if empty, to the
 * listener when one is set, then always dismisses.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class CommentDialogOkListener implements View.OnClickListener {

    final CommentDialog dialog;

    CommentDialogOkListener(final CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.commentListener != null) {
            dialog.commentListener.onCommentEntered(dialog.commentEdit.getText().toString());
        }

        dialog.dismiss();
    }
}
