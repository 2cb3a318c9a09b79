/*
 * Click handler for a star that sets the owning rating view's rate to 4.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class RateFourClickListener implements View.OnClickListener {

    final RateStars stars;

    RateFourClickListener(RateStars view) {
        this.stars = view;
    }

    @Override
    public void onClick(View v) {
        stars.setRate(4);
    }
}
