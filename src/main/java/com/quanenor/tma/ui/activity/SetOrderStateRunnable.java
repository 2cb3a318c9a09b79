/*
 * Handles an order-state reply on the UI thread. It hides progress, shows a dialog saying whether
 * the cancellation went through, and refreshes the order list in both cases.
 */
package com.quanenor.tma.ui.activity;

import android.util.Log;

import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class SetOrderStateRunnable implements Runnable
{
	final SetOrderStateTask owner;
	final StatusMessage result;

	SetOrderStateRunnable(SetOrderStateTask owner, StatusMessage result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run()
	{
		Log.i("SetOrderStateRunnable", "SetOrderStateTask status=" + result.status);
		owner.activity.dismissProgress();
		// Only status 1 counts as success. On success, the locally stored order found by the
		// owner's order key takes the requested status; a missing entry is skipped.
		if (result.status == 1)
		{
			MessageDialog dialog = new MessageDialog(owner.activity, owner.activity.getString(R.string.order_was_canceled), null);
			dialog.show();

			TaxiOrder order = App.getInstance().getTaxiOrders().get(owner.order);
			if (order != null)
				order.status = owner.status;
		}
		else
		{
			MessageDialog dialog = new MessageDialog(owner.activity, owner.activity.getString(R.string.order_was_not_canceled), null);
			dialog.show();
		}
		owner.activity.refreshOrderList();
	}
}
