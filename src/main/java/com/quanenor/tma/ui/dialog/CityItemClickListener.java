/*
 * Handles a tap on a row of the city list. It reads the phone of that row's Corporate and asks the
 * app to call it, or shows a toast when no number is set.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectDialog dialog;

    CityItemClickListener(CitySelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on the adapter holding only Corporate items, which CitySelectDialog adds
        // from getCorporates.
        String phone = ((Corporate)dialog.cityAdapter.getItem(position)).phone;
        // A null phone and an empty phone are both treated as not set.
        if(phone != null && !phone.isEmpty()) {
            App.getInstance().callPhone(phone);
        } else {
            App.getInstance().showToast(R.string.corporate_phone_number_not_set);
        }
    }
}
