/*
 * Click handler for the drawer's call button. With more than one corporate it opens a city
 * selection dialog. Otherwise it dials the current corporate's phone, or shows a toast when no
 * number is set.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.CitySelectDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class CorporateCallClickListener implements android.view.View.OnClickListener {

    final Drawer drawer;

    CorporateCallClickListener(Drawer view) {
        this.drawer = view;
    }

    @Override
    public void onClick(View v) {
        if (App.getInstance().getCorporates().size() > 1) {
            new CitySelectDialog(drawer.context).show();
        } else {
            String number = App.getInstance().getCurrentCorporatePhone();
            // Null and empty both count as not set.
            if (number != null && !number.isEmpty()) {
                App.getInstance().callPhone(number);
            } else {
                App.getInstance().showToast(R.string.corporate_phone_number_not_set);
            }
        }
    }
}
