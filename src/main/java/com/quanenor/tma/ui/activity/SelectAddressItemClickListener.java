/*
 * Returns the tapped history address to the screen that started address selection, then closes
 * this screen. The address is sent as a parcelable under the key address, with RESULT_OK.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class SelectAddressItemClickListener implements AdapterView.OnItemClickListener {

    final SelectAddressActivity activity;

    SelectAddressItemClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result must be set before finish, since it is delivered when the activity closes.
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra(
                        "address",
                        (Parcelable) activity.addressAdapter.getItem(position)
                )
        );
        activity.finish();
    }
}
