/*
 * Runs on the UI thread after a failed status poll.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class RetryOrderStatusRunnable implements Runnable
{
	final OrderStatusPoller task;

	RetryOrderStatusRunnable(OrderStatusPoller task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.activity.dismissProgressDialog();

		// After a submitted request, a non-cancelable error dialog appears and its OK button
		// closes the activity. Otherwise polling retries silently after 5000 ms while the order
		// stays active.
		if(task.activity.submitted)
		{
			MessageDialog dlg = new MessageDialog(task.activity, task.activity.getString(R.string.connection_error), null);
			dlg.setPositiveButton(R.string.OK, new PollErrorCloseListener(this));
			dlg.setCancelable(false);
			dlg.show();
		}
		else
		{
			if (task.activity.orderActive)
				// powtarzaj wysylanie zadania co 5 sekund
				task.activity.workerHandler.postDelayed(new OrderStatusPoller(task.activity, task.order), 5000);
		}
	}
}
