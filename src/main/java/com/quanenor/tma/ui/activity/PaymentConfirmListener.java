/*
 * Pay-button handler of PaymentActivity. validateCvv returns 0 or a string resource id. On 0 an
 * are-you-sure dialog opens: YES goes to PaymentConfirmYesListener, which runs PaymentDetailsTask
 * when the card needs no CVV and PaymentCreateTask with the typed CVV otherwise. Any other value
 * is shown as the error message.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class PaymentConfirmListener implements View.OnClickListener {
    final PaymentActivity activity;
    PaymentConfirmListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int error = activity.validateCvv();

        if (error == 0) {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.are_you_sure_want_to_pay), null);
            dialog.setPositiveButton(R.string.YES, new PaymentConfirmYesListener(this));
            // NO closes the question without starting any payment task.
            dialog.setNegativeButton(R.string.NO, new PaymentDialogNoOpListener(this));
            dialog.show();
        } else {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(error), null);
            dialog.show();
        }
    }
}
