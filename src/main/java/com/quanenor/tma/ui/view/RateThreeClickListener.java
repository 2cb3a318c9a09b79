/*
 * Click handler for a star that sets the owning rating view's rate to 3.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class RateThreeClickListener implements View.OnClickListener {

    final RateStars stars;

    RateThreeClickListener(RateStars view) {
        this.stars = view;
    }

    @Override
    public void onClick(View v) {
        stars.setRate(3);
    }
}
