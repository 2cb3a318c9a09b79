/*
 * Opens the system location source settings screen so the user can turn on a location provider.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    LocationSettingsClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
