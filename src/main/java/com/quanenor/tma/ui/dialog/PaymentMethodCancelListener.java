/*
 * Cancel button handler. It closes the picker without calling any callback method.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class PaymentMethodCancelListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	PaymentMethodCancelListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) 
	{
		picker.dismiss();
	}
}
