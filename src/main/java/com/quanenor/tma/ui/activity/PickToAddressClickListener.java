package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address screen for the destination; the result comes back with request code 2.
 */
class PickToAddressClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    PickToAddressClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 2 must stay distinct from the pickup's 1, so that the two results can be
        // told apart.
        activity.startActivityForResult(new Intent(activity, SelectAddressActivity.class)
                .setAction("ActionAddressTo").putExtra("address", activity.toAddress), 2);
    }
}
