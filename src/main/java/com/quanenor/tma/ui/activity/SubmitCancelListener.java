/*
 * Dialog button handler with an empty body. Choosing it submits nothing and leaves the order form
 * unchanged.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class SubmitCancelListener implements DialogInterface.OnClickListener {

    final NewOrderActivity activity;
    SubmitCancelListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
