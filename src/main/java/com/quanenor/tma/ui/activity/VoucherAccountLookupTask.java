/*
 * Verifies one voucher key across the app's corporates while a progress dialog shows. A missing
 * response or any errorCode other than -1 shows a generic failure message; otherwise the first
 * account with a transient-error status is offered in a details dialog whose Add button saves the
 * key with a type 1 update, and if there is none the last account's status picks the error
 * message.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.lib.api.model.MultiVerificationResponse;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.ui.dialog.VoucherDetailsDialog;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

class VoucherAccountLookupTask extends AsyncTask<Void, Void, MultiVerificationResponse> {
    final VoucherAccountsActivity activity;
    /**
     * Package-visible for ConfirmAddVoucherListener, which sends this same key in the add request.
     */
    TextKey voucherAccount;

    public VoucherAccountLookupTask(VoucherAccountsActivity activity, TextKey voucherAccount) {
        this.activity = activity;
        this.voucherAccount = voucherAccount;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(R.string.please_wait);
    }

    @Override
    protected MultiVerificationResponse doInBackground(Void... params) {
        VoucherApi voucherApi = new VoucherApi();
        return voucherApi.verifyAccounts(App.getInstance().getCorporates(), this.voucherAccount.key);
    }

    @Override
    protected void onPostExecute(MultiVerificationResponse result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();

        // -1 is the only errorCode treated as success here.
        if (result == null || result.errorCode != -1) {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.failed_to_get_voucher_account_detials), null);
            dialog.show();
            return;
        }

        VoucherAccount firstTransientAccount = null;
        // the message shown when nothing can be added comes from the last rejected account
        int errorId = 2;
        // Statuses [s1, s2] with neither transient leave errorId = s2; if s1 is transient the loop
        // stops at once and s1's account is shown; an empty list keeps the default 2 and shows its
        // message.
        for (VoucherAccount account : (ArrayList<VoucherAccount>) result.accounts) {
            if (VoucherApi.isTransientError(account.status)) {
                firstTransientAccount = account;
                break;
            }
            errorId = account.status;
        }

        if (firstTransientAccount != null) {
            VoucherDetailsDialog dialog = new VoucherDetailsDialog(activity, firstTransientAccount, result.accounts);
            dialog.setPositiveButton(R.string.add, new ConfirmAddVoucherListener(this));
            dialog.setNegativeButton(R.string.cancel, new DismissAddVoucherListener(this));
            dialog.show();
        } else {
            String errorMessage = activity.getString(VoucherApi.getErrorMessageRes(errorId));
            MessageDialog dialog = new MessageDialog(activity, errorMessage, null);
            dialog.show();
        }
    }
}
