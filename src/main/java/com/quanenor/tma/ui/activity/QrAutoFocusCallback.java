/*
 * After each autofocus attempt, successful or not, schedules the activity's focusRunnable to run
 * 1000 ms later; the success flag is ignored.
 */
package com.quanenor.tma.ui.activity;

import android.hardware.Camera;

class QrAutoFocusCallback implements Camera.AutoFocusCallback {
    final VoucherScannerActivity activity;

    QrAutoFocusCallback(VoucherScannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.handler.postDelayed(activity.focusRunnable, 1000);
    }
}
