/*
 * Saves the text entered in CommentDialog as the order comment and mirrors it into commentView, so
 * the next CommentDialog opens prefilled with it.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.OnCommentEnteredListener;

class NoteEnteredListener implements OnCommentEnteredListener {

    final PickNoteClickListener owner;
    NoteEnteredListener(PickNoteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCommentEntered(String text) {
        owner.activity.comment = text;
        owner.activity.commentView.setText(owner.activity.comment);
    }
}
