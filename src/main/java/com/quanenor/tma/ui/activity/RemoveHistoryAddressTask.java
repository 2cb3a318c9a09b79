/*
 * Deletes one address from the server-side history in the background, using the app's credentials
 * and corporate licence. On success it also removes the address from the app's local copy, shows a
 * toast and makes the select-address screen reload its history; on failure or no response the
 * result goes to ErrorHelper with no extra listener.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.RemoveHistoryAddressResponse;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class RemoveHistoryAddressTask extends AsyncTask<Void, Void, RemoveHistoryAddressResponse> {
    final SelectAddressActivity activity;
    private Address address;

    public RemoveHistoryAddressTask(SelectAddressActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    protected RemoveHistoryAddressResponse doInBackground(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        return api.removeHistoryAddress(this.address);
    }

    @Override
    protected void onPostExecute(RemoveHistoryAddressResponse result) {
        super.onPostExecute(result);

        if (result != null && result.isSuccess()) {
            // The local removal happens only after the server confirms, so the two stay in step.
            App.getInstance().removeAddress(this.address);
            App.getInstance().showToast(R.string.hisotry_address_removed);
            activity.reloadHistory();
        } else {
            Log.e("SelectAddressActivity", "RemoveHistoryAddress failed");
            ErrorHelper.showError(activity, result, null);
        }
    }
}
