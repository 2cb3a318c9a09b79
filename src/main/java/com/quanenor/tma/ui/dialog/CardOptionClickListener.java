/*
 * Selects payment card (code 3) in the picker and redraws it, which starts loading the card list.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class CardOptionClickListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	CardOptionClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) 
	{		
		picker.paymentMethod = 3;
		picker.refreshView();
	}

}
