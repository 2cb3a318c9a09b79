/*
 * Click handler that closes the VoucherAccountDialog it was built with.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener 
{
	final VoucherAccountDialog dialog;

	DismissClickListener(VoucherAccountDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
	}

}
