package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address screen for the pickup; the result comes back with request code 1.
 */
class PickFromAddressClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    PickFromAddressClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 1 must stay distinct from the destination's 2, so that the two results can
        // be told apart.
        activity.startActivityForResult(new Intent(activity, SelectAddressActivity.class)
                .setAction("ActionAddressFrom").putExtra("address", activity.fromAddress), 1);
    }
}
