package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the bottom bar to INVISIBLE only when its hide animation ends, so the bar stays drawn while
 * it animates out.
 */
class HideBottomBarListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    HideBottomBarListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBarLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
