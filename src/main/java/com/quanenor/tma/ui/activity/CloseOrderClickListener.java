/*
 * Click handler that finishes NewOrderActivity, closing the order screen with no check or save.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class CloseOrderClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    CloseOrderClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
