/*
 * Rebuilds the voucher accounts list from the session's favourite keys. The loading bar shows
 * first; in the background each key is verified through VoucherApi, one account per key is chosen
 * and mapped in activity.vouchers to the whole response list; then accounts with a transient-error
 * status are listed and the rest are removed silently. The list is shown if any account remains,
 * otherwise the empty view and a failure toast.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.lib.api.model.MultiVerificationResponse;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

class LoadVoucherAccountsTask extends AsyncTask<Void, Void, ArrayList<VoucherAccount>> {
    ArrayList<TextKey> voucherAccounts;
    final VoucherAccountsActivity activity;

    LoadVoucherAccountsTask(VoucherAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Favourites are fetched on the UI thread here and only read by doInBackground.
        voucherAccounts = App.getInstance().getSessionFavorites();
        activity.listView.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList<VoucherAccount> doInBackground(Void... params) {
        // Null makes onPostExecute skip the adapter rebuild and go straight to picking the visible
        // view.
        if (voucherAccounts == null || voucherAccounts.isEmpty()) {
            return null;
        }

        ArrayList<VoucherAccount> accounts = new ArrayList<VoucherAccount>();
        VoucherApi voucherApi = new VoucherApi();
        for (TextKey textKey : voucherAccounts) {
            MultiVerificationResponse response = voucherApi.verifyAccounts(App.getInstance().getCorporates(), textKey.key);
            // A null response skips the key: it is neither listed nor removed.
            if (response != null) {
                // falls back to the last account when none of them is usable
                VoucherAccount newAccountInfo = null;
                // For accounts A, B, C where only B has a transient-error status the loop stops at
                // B; with none, C is chosen; with an empty list nothing is chosen.
                for (VoucherAccount account : (ArrayList<VoucherAccount>) response.accounts) {
                    newAccountInfo = account;
                    // When the response has an error the record gets the original key as its
                    // key, so it can still be found later, the fallback record too.
                    if (response.errorCode != -1) {
                        account.key = textKey.key;
                    }
                    if (VoucherApi.isTransientError(account.status)) {
                        break;
                    }
                }

                if (newAccountInfo != null) {
                    activity.vouchers.put(newAccountInfo, response.accounts);
                    accounts.add(newAccountInfo);
                }
            }
        }

        return accounts;
    }

    @Override
    protected void onPostExecute(ArrayList<VoucherAccount> result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.adapter.clear();
            for (VoucherAccount account : result) {
                // Only statuses that isTransientError accepts stay listed; every other chosen
                // account's key goes to a type 3 update.
                if (VoucherApi.isTransientError(account.status)) {
                    activity.adapter.add(account);
                } else {
                    TextKey voucherAccount = new TextKey();
                    voucherAccount.key = account.key;
                    // Type 3 removes the account without a progress dialog or list refresh.
                    new VoucherAccountUpdateTask(activity, 3, voucherAccount).execute();
                }
            }
        }

        // Judged on the adapter after the rebuild, so a run that removed every account also ends
        // on the empty view.
        if (!activity.adapter.isEmpty()) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.loadingBar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            App.getInstance().showToast(R.string.voucher_accounts_update_failed);
            activity.listView.setVisibility(View.GONE);
            activity.loadingBar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
