/*
 * Handles a tap on a voucher account row. Any status other than -1 shows the matching error
 * message from VoucherApi and leaves the picker open. Status -1 passes the account to the callback
 * and closes the picker, but only when a callback is set.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;

class VoucherAccountItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentMethodDialog picker;

	VoucherAccountItemClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		VoucherAccount account = (VoucherAccount) picker.voucherAccountAdapter.getItem(position);
		if (account.status != -1) 
		{
			new MessageDialog(picker.context, picker.context.getString(VoucherApi.getErrorMessageRes(account.status)), null).show();
		} 
		else 
		{
			if (picker.callback != null) {
				picker.callback.onVoucherAccountSelected(account);
				picker.dismiss();
			}
		}
	}
}
