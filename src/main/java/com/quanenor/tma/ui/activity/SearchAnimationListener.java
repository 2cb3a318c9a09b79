/*
 * Drives the transition into the address editor. When the animation starts it hides the bottom bar
 * and the address and pickup date blocks; when it ends it hides the top bar and shows the editor.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    SearchAnimationListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        activity.hideBottomBar();
        activity.hideAddressBlock();
        activity.hidePickupDateBlock();
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // AddressAnimationListener reverses these steps when the editor closes.
        activity.topBarLayout.setVisibility(View.INVISIBLE);
        activity.showAddressEditor();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
