/*
 * Back-button handler of PaymentActivity. In state 3 it just finishes the activity. In any other
 * state it asks whether to leave: YES runs PaymentBackYesListener and NO does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class PaymentBackListener implements View.OnClickListener {
    final PaymentActivity activity;
    PaymentBackListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.state == 3) {
            activity.finish();
        } else {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.payment_back_button_question), null);
            // The YES listener starts a PaymentActionTask for the current payment rather than
            // closing the screen directly.
            dialog.setPositiveButton(R.string.YES, new PaymentBackYesListener(this));
            dialog.setNegativeButton(R.string.NO, new PaymentBackNoListener(this));
            dialog.show();
        }
    }
}
