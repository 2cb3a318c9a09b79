/*
 * Click handler that returns the current address to the caller as the "address" extra with
 * RESULT_OK, then closes the activity.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmAddressClickListener implements View.OnClickListener
{
	final IndicateAddressActivity activity;

	ConfirmAddressClickListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// GeocodeTask clears currentAddress before each lookup, so taps made before a result
		// arrives are ignored.
		if (activity.currentAddress != null)
		{
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("address", activity.currentAddress));
			activity.finish();
		}
	}
}
