/*
 * One-shot global layout listener that caps the results list height at the measured height of its
 * parent container.
 */
package com.quanenor.tma.ui.activity;

import android.view.ViewTreeObserver;

class DropdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final EnterAddressActivity activity;

	DropdownLayoutListener(EnterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		if (activity.resultsList != null)
		{
			// Removing itself first stops later layout passes from resetting the height. While the
			// list is null, the listener stays registered and tries again on the next pass.
			activity.resultsParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			activity.resultsList.setMaxHeight(activity.resultsParent.getMeasuredHeight());
			activity.resultsList.invalidate();
		}
	}
}
