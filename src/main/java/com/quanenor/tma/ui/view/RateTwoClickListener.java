/*
 * Click handler for a star that sets the owning rating view's rate to 2.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class RateTwoClickListener implements View.OnClickListener {

    final RateStars stars;

    RateTwoClickListener(RateStars view) {
        this.stars = view;
    }

    @Override
    public void onClick(View v) {
        stars.setRate(2);
    }
}
