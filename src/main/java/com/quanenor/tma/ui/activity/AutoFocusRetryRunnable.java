/*
 * Starts another camera autofocus on the scanner activity unless previewEnabled is false, which
 * QrPreviewCallback sets once a code is read.
 */
package com.quanenor.tma.ui.activity;

class AutoFocusRetryRunnable implements Runnable {
    final VoucherScannerActivity activity;

    AutoFocusRetryRunnable(VoucherScannerActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if (this.activity.previewEnabled) {
            this.activity.camera.autoFocus(this.activity.autoFocusCallback);
        }
    }
}
