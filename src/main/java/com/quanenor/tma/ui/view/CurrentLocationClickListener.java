/*
 * Click handler that reverse-geocodes the best last known location in the background. When no
 * usable location exists it shows a could-not-find toast.
 */
package com.quanenor.tma.ui.view;

import android.location.Location;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.util.LocationHelper;
import com.quanenor.tma.warszawasimtaxi.R;

class CurrentLocationClickListener implements View.OnClickListener {

    final EditAddressView view;

    CurrentLocationClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Location l = LocationHelper.getInstance().bestLastLocation();

        // A latitude or longitude of exactly zero counts as no fix, just as a null location does.
        if (l != null && l.getLatitude() != 0 && l.getLongitude() != 0) {
            new GeocodeTask(view).execute(new LatLng(l.getLatitude(), l.getLongitude()));
        } else {
            App.getInstance().showToast(view.getContext().getString(R.string.could_not_find_address));
        }
    }
}
