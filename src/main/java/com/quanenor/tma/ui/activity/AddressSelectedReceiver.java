/*
 * Reacts to a broadcast that carries a view type and a list position. Type 0 copies the street
 * line of that result into the search field and puts the cursor at its end. Type 1 hands the
 * result to the activity's selection handler.
 */
package com.quanenor.tma.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanenor.lib.api.http.type.Address;

class AddressSelectedReceiver extends BroadcastReceiver
{
	final EnterAddressActivity activity;
	
	AddressSelectedReceiver(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Missing extras default to -1, so the position checks below drop broadcasts that carry no
		// position.
		int viewType = intent.getIntExtra("viewType", -1);
		int itemPosition = intent.getIntExtra("itemPosition", -1);
		if (viewType == 0)
		{
			if (itemPosition >= 0)
			{
				Address address = (Address) activity.resultsList.getItemAtPosition(itemPosition);

				activity.searchEditText.setText(address.getStreetLine());
				activity.searchEditText.setSelection(address.getStreetLine().length());
			}
		}
		else if (viewType == 1)
		{
			if (itemPosition >= 0)
			{
				Address address = (Address) activity.resultsList.getItemAtPosition(itemPosition);

				activity.onAddressSelected(address);
			}
		}
	}
}
