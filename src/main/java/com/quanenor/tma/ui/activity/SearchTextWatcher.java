/*
 * Text watcher that shows the clear button only while the search field has text and refilters the
 * address adapter after every change.
 */
package com.quanenor.tma.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
	final EnterAddressActivity activity;

	SearchTextWatcher(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		int length = s.length();
		activity.clearButton.setVisibility(length>0 ? View.VISIBLE : View.INVISIBLE);
		
		// Empty text is filtered with an empty string rather than with the Editable itself.
		if(length>0)
			activity.addressAdapter.getFilter().filter(s);
		else
			activity.addressAdapter.getFilter().filter("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
