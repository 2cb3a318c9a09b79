/*
 * Opens VoucherAccountsActivity from the profile with no precondition. CLEAR_TOP closes any
 * activities above an existing instance in the task instead of stacking a new copy.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenVoucherAccountsClickListener implements View.OnClickListener {

    final MyProfileActivity activity;
    OpenVoucherAccountsClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VoucherAccountsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
