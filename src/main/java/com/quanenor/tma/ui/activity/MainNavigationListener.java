/*
 * Leaves the current-orders screen for a main screen. It opens MainActivity when App's mode is 1
 * and MainAdvancedActivity otherwise. CLEAR_TOP drops the activities above an existing instance,
 * and this activity then finishes.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;

class MainNavigationListener implements View.OnClickListener {
	final CurrentOrdersActivity activity;

	MainNavigationListener(CurrentOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, App.getInstance().getMode() == 1 ? MainActivity.class : MainAdvancedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
