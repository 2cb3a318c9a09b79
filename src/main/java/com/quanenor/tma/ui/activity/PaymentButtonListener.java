/*
 * Main button of PaymentActivity. In state 1 it runs PaymentActionTask with action 2 for the
 * current payment, and in state 3 it finishes the activity; clicks in any other state do nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class PaymentButtonListener implements View.OnClickListener {
    final PaymentActivity activity;
    PaymentButtonListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (activity.state == 1) {
            new PaymentActionTask(activity, activity.payment.paymentId, 2, null).execute();
        } else if (activity.state == 3) {
            activity.finish();
        }
    }
}
