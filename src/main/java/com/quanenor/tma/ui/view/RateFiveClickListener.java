/*
 * Click handler for a star that sets the owning rating view's rate to 5.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class RateFiveClickListener implements View.OnClickListener {

    final RateStars stars;

    RateFiveClickListener(RateStars view) {
        this.stars = view;
    }

    @Override
    public void onClick(View v) {
        stars.setRate(5);
    }
}
