/*
 * Restores the main map screen when the address editor's closing animation ends. It hides the
 * editor, shows the map indicator and the top, bottom, address and pickup date blocks, and then
 * applies the chosen address if there is one.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.quanenor.lib.api.http.type.Address;

class AddressAnimationListener implements Animation.AnimationListener {
    final MainAdvancedActivity activity;
    /**
     * May be null when the editor closes without a choice, and then no address is applied.
     */
    final Address address;

    AddressAnimationListener(MainAdvancedActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.editAddressView.setVisibility(View.GONE);
        activity.mapIndicatorIv.setVisibility(View.VISIBLE);
        activity.showTopBar();
        activity.showBottomBar();
        activity.showAddressBlock();
        activity.showPickupDateBlock();
        if (address != null) {
            // Runs last, after every block is visible again.
            activity.setAddressForMode(address, true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
