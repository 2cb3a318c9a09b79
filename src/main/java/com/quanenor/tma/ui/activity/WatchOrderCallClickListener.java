/*
 * Starts a phone call to a corporate: with more than one corporate a city selection dialog is
 * shown instead, otherwise the current corporate's phone is dialled, or a toast reports that no
 * number is set when it is null or empty.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.CitySelectDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class WatchOrderCallClickListener implements View.OnClickListener {
    final WatchOrderActivity activity;

    WatchOrderCallClickListener(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (App.getInstance().getCorporates().size() > 1) {
            CitySelectDialog dialog = new CitySelectDialog(this.activity);
            dialog.show();
        } else {
            String phone = App.getInstance().getCurrentCorporatePhone();
            if (phone == null || phone.isEmpty()) {
                App.getInstance().showToast(R.string.corporate_phone_number_not_set);
            } else {
                App.getInstance().callPhone(phone);
            }
        }
    }
}
