/*
 * Makes the pickup date block invisible once its hide animation ends; INVISIBLE keeps its layout
 * space, unlike GONE.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class HidePickupDateListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    HidePickupDateListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.pickupDateBlock.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
