/*
 * Animation listener for MainAdvancedActivity's bottomBarLayout; the end and repeat callbacks do
 * nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the bottom bar visible when its show animation starts.
 */
class ShowBottomBarListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    ShowBottomBarListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Made visible as the animation begins, so the bar is drawn during its entry; a GONE view
        // would not be drawn at all.
        activity.bottomBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
