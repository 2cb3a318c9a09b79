/*
 * Click handler for a star that sets the owning rating view's rate to 1.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class RateOneClickListener implements View.OnClickListener {

    final RateStars stars;

    RateOneClickListener(RateStars view) {
        this.stars = view;
    }

    @Override
    public void onClick(View v) {
        stars.setRate(1);
    }
}
