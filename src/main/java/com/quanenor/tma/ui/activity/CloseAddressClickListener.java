/*
 * Click handler that finishes the address-entry activity; it sets no result of its own before
 * closing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class CloseAddressClickListener implements View.OnClickListener
{
	final EnterAddressActivity activity;

	CloseAddressClickListener(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
