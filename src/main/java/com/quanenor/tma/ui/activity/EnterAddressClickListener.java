/*
 * When network is available, opens the typed-address entry screen for a result. It passes along
 * this screen's direction action and any address this screen was started with.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.quanenor.tma.util.ConnectionUtils;

class EnterAddressClickListener implements View.OnClickListener {

    final SelectAddressActivity activity;

    EnterAddressClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectionUtils.ensureNetwork(activity)) {
            // Any action other than ActionAddressFrom is forwarded as ActionAddressTo.
            String action = activity.getIntent().getAction().equals(
                    "ActionAddressFrom"
            ) ? "ActionAddressFrom" : "ActionAddressTo";
            // The reply comes back to this activity's onActivityResult with request code 1.
            activity.startActivityForResult(
                    new Intent(activity, EnterAddressActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setAction(action)
                            .putExtra("address", (Parcelable) activity.getIntent()
                                    .getParcelableExtra("address")),
                    1
            );
        }
    }
}
