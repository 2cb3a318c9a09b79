/*
 * Button handler for the dialog shown after a failed status poll. Pressing it finishes the
 * order-watching activity, reached through the retry runnable.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class PollErrorCloseListener implements DialogInterface.OnClickListener
{
	final RetryOrderStatusRunnable runnable;

	PollErrorCloseListener(RetryOrderStatusRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		runnable.task.activity.finish();
	}
}
