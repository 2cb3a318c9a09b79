/*
 * Drawer click handler that opens the profile screen. FLAG_ACTIVITY_CLEAR_TOP closes any
 * activities stacked above an existing instance in the task.
 */
package com.quanenor.tma.ui.view;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.ui.activity.MyProfileActivity;

class OpenProfileClickListener implements android.view.View.OnClickListener {

    final Drawer drawer;

    OpenProfileClickListener(Drawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.context.startActivity(new Intent(drawer.context, MyProfileActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
