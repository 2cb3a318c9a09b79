/*
 * Click handler that opens the system location source settings screen, where location providers
 * can be switched on.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class IndicateLocationSettingsClickListener implements View.OnClickListener
{
	final IndicateAddressActivity activity;

	IndicateLocationSettingsClickListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
