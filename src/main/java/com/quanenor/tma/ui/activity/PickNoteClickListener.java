/*
 * Opens CommentDialog prefilled with the current comment. NoteEnteredListener stores the entered
 * text back on the same activity, reaching it through this listener as owner.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.CommentDialog;

class PickNoteClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    PickNoteClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommentDialog dialog = new CommentDialog(activity, activity.comment);
        dialog.setOnCommentListener(new NoteEnteredListener(this));
        dialog.show();
    }
}
