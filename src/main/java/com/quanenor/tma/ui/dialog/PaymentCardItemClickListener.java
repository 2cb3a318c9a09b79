/*
 * Handles a tap on a card row. It takes the CardInfo at that position and records its client id in
 * App. It reports the card through the picker's callback when one is set, then closes the picker
 * either way.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.application.App;

class PaymentCardItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentMethodDialog picker;

	PaymentCardItemClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		CardInfo pc = (CardInfo) picker.paymentCardAdapter.getItem(position);
		
		App.getInstance().setLastEspagoClientId(pc.clientId); 
		
		if (picker.callback != null) {
			picker.callback.onPaymentCardSelected(pc);
		}
		picker.dismiss();
	}
}
