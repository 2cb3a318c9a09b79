/*
 * On confirmation, shows a progress dialog and then posts an AddOrderTask to backgroundHandler.
 * buildOrderRequest runs here in the click handler, so the order reflects the form as it is at
 * confirm time.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.tma.warszawasimtaxi.R;

class SubmitOrderListener implements DialogInterface.OnClickListener {

    final NewOrderActivity activity;
    SubmitOrderListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDialog(R.string.please_wait);
        activity.backgroundHandler.post(new AddOrderTask(activity, activity.buildOrderRequest()));
    }
}
