/*
 * Asks the user to confirm cancelling the current payment. YES hands off to
 * CancelPaymentConfirmListener, which starts the server request, and NO goes to a listener that
 * does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class CancelPaymentClickListener implements View.OnClickListener {

    final PaymentActivity activity;

    CancelPaymentClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While state is 3 the tap is ignored and no dialog appears.
        if (activity.state != 3) {
            MessageDialog dialog = new MessageDialog(
                    activity,
                    activity.getString(R.string.are_you_sure_want_to_cancel_payment),
                    null
            );
            dialog.setPositiveButton(R.string.YES, new CancelPaymentConfirmListener(this));
            dialog.setNegativeButton(R.string.NO, new DismissCancelPaymentListener(this));
            dialog.show();
        }
    }
}
