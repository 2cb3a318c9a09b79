/*
 * Click handler that empties the search field of the owning address-entry activity by setting its
 * text to null.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener
{
	final EnterAddressActivity activity;

	ClearTextClickListener(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchEditText.setText(null);
	}
}
