/*
 * Runs the activity's locate-me logic when a touch on the map ends.
 */
package com.quanenor.tma.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final MainAdvancedActivity activity;

    MapTouchListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.locateMe();
        }
        // Returns false, so the map still receives and handles every touch itself.
        return false;
    }
}
