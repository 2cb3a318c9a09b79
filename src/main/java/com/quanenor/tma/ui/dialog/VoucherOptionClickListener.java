/*
 * Selects voucher account (code 2) in the picker and redraws it, which starts reloading the saved
 * accounts.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class VoucherOptionClickListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	VoucherOptionClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) 
	{
		picker.paymentMethod = 2;
		picker.refreshView();
	}

}
