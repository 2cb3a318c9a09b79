/*
 * Receives the text typed into the comment dialog and stores it as the order activity's comment,
 * also showing it in commentView.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.OnCommentEnteredListener;

class CommentInputHandler implements OnCommentEnteredListener   {
    final ShowCommentDialogClickListener owner;
    CommentInputHandler (ShowCommentDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentEntered(String comment) {
        // ShowCommentDialogClickListener prefills the next dialog from this field, so the stored
        // text is what the user sees next time.
        owner.activity.comment = comment;
        owner.activity.commentView.setText(owner.activity.comment);
    }
}
