/*
 * Replaces the start screen with the login screen, finishing the start activity so Back does not
 * return to it.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;

class OpenLoginRunnable implements Runnable {
    final StartActivity activity;

    OpenLoginRunnable(StartActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Intent loginIntent = new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(loginIntent);
        activity.finish();
    }
}
