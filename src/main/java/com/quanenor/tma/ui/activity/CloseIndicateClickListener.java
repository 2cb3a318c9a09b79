/*
 * Click handler that finishes the map-based address activity; unlike the confirm handler, it sets
 * no result first.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class CloseIndicateClickListener implements View.OnClickListener
{
	final IndicateAddressActivity activity;

	CloseIndicateClickListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
