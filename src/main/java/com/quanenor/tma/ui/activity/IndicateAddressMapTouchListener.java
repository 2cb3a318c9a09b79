/*
 * Touch listener on the map that calls locateMe each time a finger lifts. Returning false lets the
 * map still handle the gesture itself.
 */
package com.quanenor.tma.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class IndicateAddressMapTouchListener implements View.OnTouchListener
{
	final IndicateAddressActivity activity;

	IndicateAddressMapTouchListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				activity.locateMe();
				break;
		}
		return false;
	}
}
