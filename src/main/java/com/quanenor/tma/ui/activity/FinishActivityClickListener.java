/*
 * Click listener holding one NewOrderAdvancedActivity; onClick only calls its finish, and stores
 * or sends nothing itself.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

/**
 * Closes the order screen without submitting.
 */
class FinishActivityClickListener implements View.OnClickListener {

    final NewOrderAdvancedActivity activity;
    FinishActivityClickListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
