/*
 * Background task that asks the server to delete one history address, using the app's credentials
 * and corporate licence. On success it drops the address from the app's local store, shows a toast
 * and reloads the view's history. A null or unsuccessful response goes to the shared error display
 * instead.
 */
package com.quanenor.tma.ui.view;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.response.RemoveHistoryAddressResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;
import com.quanenor.lib.api.http.type.Address;

class RemoveHistoryTask extends AsyncTask<Void, Void, RemoveHistoryAddressResponse> {

    final EditAddressView view;
    private Address address;

    public RemoveHistoryTask(EditAddressView view, Address address) {
        this.view = view;
        this.address = address;
    }

    @Override
    protected RemoveHistoryAddressResponse doInBackground(Void... params) {
        ServerApi api =
            new ServerApi(App.getInstance().getCredentials(), App.getInstance()
                .getCorporateLicence());
        return api.removeHistoryAddress(address);
    }

    @Override
    protected void onPostExecute(RemoveHistoryAddressResponse resp) {
        super.onPostExecute(resp);
        // Local removal happens only after the server confirms, so a failed request leaves the
        // list unchanged.
        if (resp != null && resp.isSuccess()) {
            App.getInstance().removeAddress(address);
            App.getInstance().showToast(R.string.hisotry_address_removed);
            view.loadHistory();
        } else {
            ErrorHelper.showError(view.context, resp, null);
        }
    }
}
