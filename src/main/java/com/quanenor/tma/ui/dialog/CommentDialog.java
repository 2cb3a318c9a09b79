/*
 * Shows a title-less, full-width dialog with one text field, pre-filled with an optional initial
 * comment. The OK and cancel buttons get listener objects that read this dialog's package-private
 * fields. OK hands the text to the registered OnCommentEnteredListener; cancel only dismisses.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.quanenor.tma.warszawasimtaxi.R;

public class CommentDialog extends Dialog {
    /**
     * Bound in onCreate, so it stays null until the dialog is first shown.
     */
    EditText commentEdit;

    /**
     * Optional; when it is null, the OK button only dismisses.
     */
    OnCommentEnteredListener commentListener;

    String initialComment;

    public CommentDialog(Context context, String initialComment) {
        super(context);

        this.initialComment = initialComment;
    }

    public void setOnCommentListener(OnCommentEnteredListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_enter_comment);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        commentEdit = (EditText) findViewById(R.id.comment_et);

        if (initialComment != null) {
            commentEdit.setText(initialComment);
            // Puts the cursor after the last character so that typing appends to the given
            // comment.
            commentEdit.setSelection(initialComment.length());
        }

        Button button = (Button) findViewById(R.id.right_bottom_btn);
        button.setOnClickListener(new CommentDialogOkListener(this));

        button = (Button) findViewById(R.id.left_bottom_btn);
        button.setOnClickListener(new CommentDialogCancelListener(this));
    }

}
