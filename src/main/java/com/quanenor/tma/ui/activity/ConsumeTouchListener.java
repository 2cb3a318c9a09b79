/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and none are passed on.
 */
package com.quanenor.tma.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final MainAdvancedActivity activity;
    ConsumeTouchListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
