/*
 * Click handler for the add-voucher-account button. It opens the voucher accounts screen from the
 * picker's context and clears any activities above an existing instance.
 */
package com.quanenor.tma.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.ui.activity.VoucherAccountsActivity;

class AddVoucherAccountClickListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	AddVoucherAccountClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) 
	{
    	picker.getContext().startActivity(new Intent(picker.getContext(), VoucherAccountsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
