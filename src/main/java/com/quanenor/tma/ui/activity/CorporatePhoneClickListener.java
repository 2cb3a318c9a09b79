/*
 * Handles the corporate phone button. With more than one corporate it lets the user pick a city in
 * a dialog; otherwise it dials the current corporate's phone or shows a toast when no number is
 * set.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.CitySelectDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class CorporatePhoneClickListener implements View.OnClickListener {
    final MainActivity activity;

    CorporatePhoneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With one corporate or none, the city dialog is skipped.
        if (App.getInstance().getCorporates().size() > 1) {
            new CitySelectDialog(activity).show();
        } else {
            String phone = App.getInstance().getCurrentCorporatePhone();
            // A null number and an empty number both lead to the "not set" toast.
            if (phone != null && !phone.isEmpty()) {
                App.getInstance().callPhone(phone);
            } else {
                App.getInstance().showToast(R.string.corporate_phone_number_not_set);
            }
        }
    }
}
