/*
 * UI-thread step after a failed order-state request. It hides the progress indicator and shows a
 * connection error message dialog.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class SetOrderStateErrorRunnable implements Runnable
{
	final SetOrderStateTask owner;

	SetOrderStateErrorRunnable(SetOrderStateTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.dismissProgress();
		MessageDialog dialog = new MessageDialog(owner.activity, owner.activity.getString(R.string.connection_error), null);
		dialog.show();
	}
}
