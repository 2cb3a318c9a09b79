/*
 * Closes the rating screen by finishing its activity, without sending any rating.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class RateCloseClickListener implements View.OnClickListener {

    final RateActivity activity;

    RateCloseClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
