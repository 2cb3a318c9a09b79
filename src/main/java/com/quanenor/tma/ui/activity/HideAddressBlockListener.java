/*
 * Makes the address block invisible once its hide animation ends; INVISIBLE keeps the block's
 * layout space, unlike GONE.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAddressBlockListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;

    HideAddressBlockListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.addressBlock.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
}
