/*
 * Verifies the user's saved voucher keys and shows the results in PaymentMethodDialog.
 * onPreExecute reads the favourites from App on the UI thread and shows the loading bar.
 * doInBackground verifies each key in turn. onPostExecute replaces the adapter contents with the
 * accounts that VoucherApi.isTransientError accepts, then shows either the list or a toast with
 * the add button.
 */
package com.quanenor.tma.ui.dialog;

import android.os.AsyncTask;
import android.view.View;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VerificationResult;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.tma.application.App;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

class VoucherAccountsLoadTask extends AsyncTask<Void, Void, ArrayList> 
{
	final PaymentMethodDialog dialog;
	
	/**
	 * Favourite keys copied in onPreExecute and read in doInBackground. Each element is cast to
	 * TextKey.
	 */
	ArrayList vouchers; 

	VoucherAccountsLoadTask(PaymentMethodDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	protected ArrayList loadVoucherAccountsInBackground(Void... voids)
	{
		// Returns null when there is no network or no key.
		if (vouchers == null || vouchers.isEmpty() || !ConnectionUtils.isNetworkAvailable(dialog.getContext()))
		{
			return null;
		}
		ArrayList accounts = new ArrayList();
		VoucherApi voucherApi = new VoucherApi();

		for (Object o : vouchers) 
		{
			TextKey key = (TextKey) o;
			
			VerificationResult verificationResult = voucherApi.verifyAccount(App.getInstance().getCurrentCorporateId(), key.key);
			// A key with no verification result is left out of the list.
			if (verificationResult == null) 
			{
				continue;
			} 
			else if (verificationResult.errorCode != -1) 
			{
				// Error results get the favourite's key written into their details before being
				// listed, so the row still carries its key.
				verificationResult.details.key = key.key;
			}
			accounts.add(verificationResult.details);
		}
		return accounts;
	}
	
	protected void showVoucherAccounts(ArrayList accounts) 
	{
		super.onPostExecute(accounts);
		
		// With a null result the adapter is not cleared, so the rows it already held remain and
		// decide the empty check below.
		if (accounts != null) 
		{
			dialog.voucherAccountAdapter.clear();
			for (Object o : accounts) 
			{
				VoucherAccount account = (VoucherAccount) o;
				if(VoucherApi.isTransientError(account.status)) 
				{
					dialog.voucherAccountAdapter.add(account);
				}
			}
		}
		
		if (dialog.voucherAccountAdapter.isEmpty()) 
		{
			App.getInstance().showToast(R.string.voucher_accounts_update_failed);
			dialog.voucherAccountsList.setVisibility(View.GONE);
			dialog.voucherLoadingBar.setVisibility(View.GONE);
			dialog.addVoucherAccountButton.setVisibility(View.VISIBLE);
		} 
		else 
		{
			dialog.voucherAccountAdapter.notifyDataSetChanged();
			dialog.voucherAccountsList.setVisibility(View.VISIBLE);
			dialog.fitListHeight(dialog.voucherAccountsList, dialog.getContext().getResources().getDimensionPixelSize(R.dimen.list_view_in_dialog_max_height));
			dialog.voucherLoadingBar.setVisibility(View.GONE);
			dialog.addVoucherAccountButton.setVisibility(View.GONE);
		}    
	}
	
	@Override
	protected ArrayList doInBackground(Void... params)
	{
		return loadVoucherAccountsInBackground(params);
	}
	
	@Override
	protected void onPostExecute(ArrayList result) 
	{
		showVoucherAccounts(result);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		vouchers = App.getInstance().getSessionFavorites();
		
		dialog.voucherAccountsList.setVisibility(View.GONE);
		dialog.voucherLoadingBar.setVisibility(View.VISIBLE);
		dialog.addVoucherAccountButton.setVisibility(View.GONE);
	}
	
	
}
