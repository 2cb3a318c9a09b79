/*
 * Shows a progress dialog with a rotating image and an optional message, and it cannot be
 * cancelled. setMessage works before or after onCreate: it always stores the text, and it updates
 * the view only once onCreate has found it, while onCreate applies any text stored earlier.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quanenor.tma.warszawasimtaxi.R;

public class LoadingDialog extends Dialog {

    TextView messageView = null;
    String message = null;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.message = message;

        // Before onCreate the view does not exist yet, so the text is only stored and applied
        // later.
        if (messageView != null) {
            messageView.setText(this.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_progress);
        // Back presses cannot close this dialog; it stays open until dismiss is called.
        this.setCancelable(false);

        messageView = (TextView) this.findViewById(R.id.dialog_progress_title);
        // Applies a message that was set before the layout existed; with none, the layout's own
        // text stays.
        if (this.message != null) {
            messageView.setText(this.message);
        }

        View v = this.findViewById(R.id.dialog_progress_iv);
        // The rotation runs on the image for as long as the dialog is shown.
        v.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.progress_rotation));
    }
}
