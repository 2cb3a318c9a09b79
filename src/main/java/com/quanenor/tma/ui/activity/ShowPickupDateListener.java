/*
 * Listener for the show animation of MainAdvancedActivity's pickupDateBlock; only onAnimationStart
 * changes anything.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the pickup date block visible when its show animation starts.
 */
class ShowPickupDateListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    ShowPickupDateListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // VISIBLE is set at the start rather than the end, so the block is drawn while the
        // animation runs; a GONE view is not drawn.
        activity.pickupDateBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
