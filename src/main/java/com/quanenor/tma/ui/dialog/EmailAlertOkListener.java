/*
 * OK-button listener for the message that AddPaymentCardClickListener shows. It holds that
 * listener, and its click handler runs no code.
 */
package com.quanenor.tma.ui.dialog;

import android.content.DialogInterface;

class EmailAlertOkListener implements DialogInterface.OnClickListener 
{
	final AddPaymentCardClickListener parent;

	EmailAlertOkListener(AddPaymentCardClickListener parent) 
	{
		this.parent = parent;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	}


}
