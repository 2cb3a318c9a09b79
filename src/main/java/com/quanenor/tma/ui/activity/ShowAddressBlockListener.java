/*
 * Animation listener for MainAdvancedActivity's addressBlock; the end and repeat callbacks do
 * nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the address block visible when its show animation starts.
 */
class ShowAddressBlockListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    ShowAddressBlockListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Made visible at the start rather than the end, so the block is drawn while it animates
        // in; a GONE view is not drawn.
        activity.addressBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
