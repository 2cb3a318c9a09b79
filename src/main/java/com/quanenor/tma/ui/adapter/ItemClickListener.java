/*
 * Turns a tap on an autocomplete row into a broadcast that carries the row position and view type
 * (0 accept button, 1 address body), sent through the adapter's context for a receiver elsewhere.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final int position;
	final int viewType;
	final AddressAutoCompleteAdapter adapter;

	ItemClickListener(AddressAutoCompleteAdapter adapter, int position, int viewType) {
		this.adapter = adapter;
		this.position = position;
		this.viewType = viewType;

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setAction("broadcast.place_auto_complete_adapter_item_selected");
		intent.putExtra("itemPosition", position);
		intent.putExtra("viewType", viewType);
		adapter.context.sendBroadcast(intent);
	}
}
