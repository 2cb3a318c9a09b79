package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the address editor, in place of the map indicator, when its show animation starts.
 */
class ShowEditorListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    ShowEditorListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // The editor and the map indicator are swapped in one step as the editor starts animating
        // in.
        activity.editAddressView.setVisibility(View.VISIBLE);
        activity.mapIndicatorIv.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
