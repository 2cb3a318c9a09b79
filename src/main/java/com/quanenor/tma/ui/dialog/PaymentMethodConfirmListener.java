/*
 * Confirm button handler. With cash selected it calls onCancelled, when a callback is set, and
 * closes the picker. For voucher or card it only shows a prompt, because those complete by tapping
 * a list row.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.tma.warszawasimtaxi.R;

class PaymentMethodConfirmListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	PaymentMethodConfirmListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(picker.paymentMethod == 1)
		{
			if(picker.callback != null) 
			{
				picker.callback.onCancelled();
			}
			picker.dismiss();
		} 
		else if(picker.paymentMethod == 2)
		{
			new MessageDialog(picker.getContext(), picker.getContext().getString(R.string.select_voucher_account), null).show();
		} 
		else if(picker.paymentMethod == 3)
		{
			new MessageDialog(picker.getContext(), picker.getContext().getString(R.string.select_payment_card), null).show();
		}
	}
}
