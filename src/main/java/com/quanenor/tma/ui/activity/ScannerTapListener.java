/*
 * Restarts scanning on a tap only when a code has already been read: it clears scanned, reattaches
 * the preview callback, resumes the preview and autofocus, and sets previewEnabled so the focus
 * retry keeps working.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ScannerTapListener implements View.OnClickListener {
    final VoucherScannerActivity activity;

    ScannerTapListener(VoucherScannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.scanned) {
            activity.scanned = false;
            activity.camera.setPreviewCallback(activity.previewCallback);
            activity.camera.startPreview();
            activity.previewEnabled = true;
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
