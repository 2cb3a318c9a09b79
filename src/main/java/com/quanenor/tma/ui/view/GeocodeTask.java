/*
 * Background task that reverse-geocodes one coordinate and hands the first complete address to the
 * owning view's address listener. onPreExecute shows a loading toast, and doInBackground runs the
 * lookup off the main thread. onPostExecute reports the result, or shows a could-not-find toast.
 */
package com.quanenor.tma.ui.view;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.geocoding.AddressLocator;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

class GeocodeTask extends AsyncTask<LatLng, Void, Address> {

    final EditAddressView view;

    GeocodeTask(EditAddressView view) {
        this.view = view;
    }

    @Override
    protected Address doInBackground(LatLng... params) {
        // With no coordinate it returns null, which leads to the failure toast.
        if (params.length <= 0)
            return null;

        AddressLocator locator = new AddressLocator(2);
        List<Address> addrList =
            locator.reverseGeocode(params[0].latitude, params[0].longitude);

        // Only the first result is considered; if it is incomplete, the lookup counts as not
        // found.
        if (addrList.size() > 0 && addrList.get(0).isComplete())
            return addrList.get(0);

        return null;
    }

    @Override
    protected void onPostExecute(Address result) {
        if (result != null) {
            view.addressListener.onAddressSelected(result);
        } else {
            App.getInstance().showToast(
                view.getContext().getString(R.string.could_not_find_address));
        }
    }

    @Override
    protected void onPreExecute() {
        App.getInstance().showToast(view.getContext().getString(R.string.address_loading));
    }
}
