/*
 * Sends an add or remove request for one voucher key and mirrors a successful change in the app's
 * favourites. Type 1 adds and type 2 removes, each with a progress dialog and a list refresh; type
 * 3 removes with neither. Failures, including a null response, go to ErrorHelper for every type.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.VoucherAccountResponse;
import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class VoucherAccountUpdateTask extends AsyncTask<Void, Void, VoucherAccountResponse> {
    final VoucherAccountsActivity activity;
    /**
     * Only 1, 2 and 3 change favourites; any other value is still sent to the server unchanged but
     * has no local effect on success.
     */
    private int type;
    private TextKey voucherAccount;

    public VoucherAccountUpdateTask(VoucherAccountsActivity activity, int type, TextKey voucherAccount) {
        this.activity = activity;
        this.type = type;
        this.voucherAccount = voucherAccount;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Type 3 is started by LoadVoucherAccountsTask while its loading bar shows, so no modal
        // progress dialog is opened.
        if (this.type != 3) {
            activity.showProgressDialog(R.string.please_wait);
        }
    }

    @Override
    protected VoucherAccountResponse doInBackground(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());

        // type 3 is a silent removal, sent to the server as a plain removal
        int type = this.type;
        if (this.type == 3) {
            type = 2;
        }
        return api.addRemoveVoucherAccount(type, this.voucherAccount);
    }

    @Override
    protected void onPostExecute(VoucherAccountResponse result) {
        super.onPostExecute(result);
        if (this.type != 3) {
            activity.dismissProgressDialog();
        }

        if (result != null && result.isSuccess()) {
            if (this.type == 1) {
                App.getInstance().addFavorite(this.voucherAccount);
                activity.refreshVouchers();
            } else if (this.type == 2) {
                App.getInstance().removeFavorite(this.voucherAccount);
                activity.refreshVouchers();
            } else if (this.type == 3) {
                App.getInstance().removeFavorite(this.voucherAccount);
            }
        } else {
            Log.e("VoucherAccountsActivity", "AddRemoveVoucherAccount failed");
            ErrorHelper.showError(activity, result, null);
        }
    }
}
