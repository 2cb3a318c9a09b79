/*
 * Shows a dialog with a title, a message and up to two buttons. Callers set button texts and
 * listeners through the setters before the dialog is created, because onCreate reads those fields
 * once to build the views. The package listener classes read the same fields later: each button
 * calls its listener and dismisses, and a cancel is reported as the negative button.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quanenor.tma.warszawasimtaxi.R;

public class MessageDialog extends Dialog {

    String title;
    String content;
    /**
     * Read by MessageDialogPositiveListener, MessageDialogNegativeListener and
     * MessageDialogCancelListener. A null positive listener means the button only closes the
     * dialog.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    CharSequence positiveText = null;
    CharSequence negativeText = null;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.content = message;
    }

    public void setPositiveButton(int messageId, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        // The resource text is resolved right away and kept as a CharSequence until onCreate
        // applies it.
        positiveText = getContext().getText(messageId);
    }

    public void setNegativeButton(int messageId, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        negativeText = getContext().getText(messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_base);

        TextView title = (TextView) this.findViewById(R.id.dialog_base_title);
        // A null title removes its view from the layout instead of leaving an empty line; the
        // message below follows the same rule.
        if (this.title != null) {
            title.setText(this.title);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView message = (TextView) this.findViewById(R.id.dialog_base_content);
        if (content != null) {
            message.setText(content);
        } else {
            message.setVisibility(View.GONE);
        }

        Button postive = (Button) this.findViewById(R.id.right_bottom_btn);
        // The listener is attached even without a positive listener, so the button always closes
        // the dialog.
        postive.setOnClickListener(new MessageDialogPositiveListener(this));
        // Without a custom text, the button keeps the label from the layout.
        if (positiveText != null) {
            postive.setText(positiveText);
        }

        Button negative = (Button) this.findViewById(R.id.left_bottom_btn);
        negative.setOnClickListener(new MessageDialogNegativeListener(this));
        if (negativeText != null) {
            negative.setText(negativeText);
        }

        // The negative button and its separator are shown only when a negative listener exists;
        // setting a text alone does not reveal them.
        if (negativeListener == null) {
            findViewById(R.id.separator).setVisibility(View.GONE);
            negative.setVisibility(View.GONE);
        }

        // A cancel, such as the back button, reaches the negative listener too, so callers handle
        // declining in one place.
        this.setOnCancelListener(new MessageDialogCancelListener(this));
    }
}
