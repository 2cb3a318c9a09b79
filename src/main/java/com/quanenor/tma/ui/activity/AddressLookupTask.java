/*
 * Reverse-geocodes one coordinate off the UI thread and hands the result to MainAdvancedActivity.
 * onPreExecute first shows a fixed placeholder text for the address. doInBackground then delegates
 * to lookupAddress, and onPostExecute passes the outcome, which may be null, to
 * setAddressForModeSilently on the UI thread.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.geocoding.AddressLocator;
import com.quanenor.tma.util.LatLng;

import java.util.List;

class AddressLookupTask extends AsyncTask<LatLng, Void, Address> {

    final MainAdvancedActivity activity;
    AddressLookupTask(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first coordinate is used and any extra ones are ignored. The result is null when no
     * coordinate is given, when the locator finds no address, or when the first match is not
     * complete, so the receiving code must accept null.
     */
    protected Address lookupAddress(LatLng... params) {
        Address result = null;
        if (params.length > 0) {
            AddressLocator locator = new AddressLocator(2);
            List<Address> addresses = locator.reverseGeocode(params[0].latitude, params[0].longitude);
            if (addresses.size() > 0) {
                if (addresses.get(0).isComplete()) {
                    result = addresses.get(0);
                }
            }
        }
        return result;
    }

    protected void showAddress(Address address) {
        activity.setAddressForModeSilently(address);
    }

    @Override
    protected Address doInBackground(LatLng... params) {
        return lookupAddress(params);
    }

    @Override
    protected void onPostExecute(Address result) {
        showAddress(result);
    }

    @Override
    protected void onPreExecute() {
        activity.setAddressTextForMode("Pobieranie adresu...");
    }
}
