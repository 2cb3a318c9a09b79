/*
 * Click handler for the add-card button of PaymentMethodDialog. It opens the payment cards screen,
 * or shows a message when the user's details are missing.
 */
package com.quanenor.tma.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.activity.PaymentCardsActivity;
import com.quanenor.tma.warszawasimtaxi.R;

class AddPaymentCardClickListener implements View.OnClickListener 
{
	final PaymentMethodDialog picker;

	AddPaymentCardClickListener(PaymentMethodDialog picker) 
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v)
	{
		// An empty last name from App stops the card screen from opening and shows the message
		// with an OK button instead.
		if (App.getInstance().getUserLastName().isEmpty())
		{
			MessageDialog md = new MessageDialog(picker.getContext(), picker.getContext().getString(R.string.please_set_email_address_info), null);
			md.setPositiveButton(R.string.OK, new EmailAlertOkListener(this));

			md.show();				
		} 
		else
		{
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing PaymentCardsActivity and closes the
			// activities above it.
			picker.getContext().startActivity(new Intent(picker.getContext(), PaymentCardsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}
}
