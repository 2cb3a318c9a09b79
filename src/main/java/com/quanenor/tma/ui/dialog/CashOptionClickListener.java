/*
 * Selects cash (code 1) in the picker and redraws it, which hides both the voucher list and the
 * card list.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class CashOptionClickListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	CashOptionClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	@Override
	public void onClick(View v) 
	{
		picker.paymentMethod = 1;
		picker.refreshView();
	}
}
