/*
 * Editor action handler that fills in the address when the keyboard's done action is pressed and
 * exactly one result row is showing.
 */
package com.quanenor.tma.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;

class SearchActionListener implements TextView.OnEditorActionListener
{
	final EnterAddressActivity activity;

	SearchActionListener(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			// getChildCount counts the list's child views, so it reflects the rows shown rather
			// than all adapter items.
			if (activity.resultsList.getChildCount()
				== 1)
			{
				Address address = (Address) activity.resultsList.getItemAtPosition(0);
				activity.fillAddress(address);
			}
		}
		return false;
	}
}
