package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.CommentDialog;

/**
 * Opens the comment dialog prefilled with the activity's current comment and routes the entered
 * text back through CommentInputHandler.
 */
class ShowCommentDialogClickListener implements View.OnClickListener {
    final NewOrderAdvancedActivity activity;
    ShowCommentDialogClickListener (NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog starts from the comment as it is now. CommentInputHandler gets this listener,
        // not the activity.
        CommentDialog dialog = new CommentDialog(activity, activity.comment);
        dialog.setOnCommentListener(new CommentInputHandler(this));
        dialog.show();
    }
}
