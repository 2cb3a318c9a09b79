/*
 * Loads the user's payment cards on a background thread and fills the card list of
 * PaymentMethodDialog. onPreExecute shows the loading bar. doInBackground requests the card list
 * from the server with App's credentials and corporate licence. onPostExecute then either fills
 * the adapter and fits the list height, or shows a toast and the add-card button.
 */
package com.quanenor.tma.ui.dialog;

import android.os.AsyncTask;
import android.view.View;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

class PaymentCardsLoadTask extends AsyncTask<Void, Void, CardListResponse> 
{
	final PaymentMethodDialog dialog;

	PaymentCardsLoadTask(PaymentMethodDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	protected CardListResponse loadPaymentCardsInBackground(Void... voids)
	{
		return new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence()).getEspagoClients();
	}
	
	protected void showPaymentCards(CardListResponse cards) 
	{
		super.onPostExecute(cards);
		
		// A null reply and an empty card list take the same path: a toast, the list and loader
		// hidden, and the add-card button shown.
		if (cards == null || cards.items.isEmpty()) 
		{
			App.getInstance().showToast(R.string.payment_cards_update_failed);
			dialog.paymentCardsList.setVisibility(View.GONE);
			dialog.paymentCardLoadingBar.setVisibility(View.GONE);
			dialog.addPaymentCardButton.setVisibility(View.VISIBLE);
		} 
		else 
		{
			// The adapter is cleared first, so a reload after switching options replaces the cards
			// instead of adding duplicates.
			dialog.paymentCardAdapter.clear();
			for (CardInfo pc : (ArrayList<CardInfo>) cards.items) 
			{
				dialog.paymentCardAdapter.add(pc);
			}
			
			dialog.paymentCardAdapter.notifyDataSetChanged();
			dialog.paymentCardsList.setVisibility(View.VISIBLE);
			dialog.fitListHeight(dialog.paymentCardsList, dialog.getContext().getResources().getDimensionPixelSize(R.dimen.list_view_in_dialog_max_height));
			dialog.paymentCardLoadingBar.setVisibility(View.GONE);
			dialog.addPaymentCardButton.setVisibility(View.GONE);
		}    
	}
	
	@Override
	protected CardListResponse doInBackground(Void... params)
	{
		return loadPaymentCardsInBackground(params);
	}
	
	@Override
	protected void onPostExecute(CardListResponse result) 
	{
		showPaymentCards(result);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		dialog.paymentCardsList.setVisibility(View.GONE);
		dialog.paymentCardLoadingBar.setVisibility(View.VISIBLE);
		dialog.addPaymentCardButton.setVisibility(View.GONE);
	}
	
	
}
