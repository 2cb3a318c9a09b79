package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.OnCommentEnteredListener;

/**
 * Receives text from the comment dialog and writes it both to the activity field and to the
 * visible label.
 */
class ValueInputHandler implements OnCommentEnteredListener   {
    final ShowValueDialogClickListener owner;
    ValueInputHandler (ShowValueDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentEntered(String comment) {
        // The field is set first so the label always shows the stored value.
        owner.activity.comment = comment;
        owner.activity.commentView.setText(owner.activity.comment);
    }
}
