/*
 * Click handler that finishes NewPaymentCardActivity without saving anything.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class CardCloseListener implements View.OnClickListener {
    final NewPaymentCardActivity activity;

    CardCloseListener(NewPaymentCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
