/*
 * Decodes camera preview frames with ZBar and checks a found code as a voucher id. A valid id, 16
 * characters that parse as a long, goes back as the voucherId extra with RESULT_OK and the scanner
 * finishes; otherwise a toast shows and scanned stays true, so ScannerTapListener can restart
 * scanning.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;

import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

class QrPreviewCallback implements Camera.PreviewCallback {
    final VoucherScannerActivity activity;

    QrPreviewCallback(VoucherScannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(data);
        int result = activity.scanner.scanImage(barcode);

        // scanImage returns 0 when nothing was decoded; on a hit the callback and preview stop
        // first, so no further frames arrive while the result is handled.
        if (result != 0) {
            activity.previewEnabled = false;
            activity.camera.setPreviewCallback(null);
            activity.camera.stopPreview();

            SymbolSet syms = activity.scanner.getResults();
            for (Symbol sym : syms) {
                activity.scanned = true;
                String res = sym.getData();
                Log.d("VoucherScannerActivity", "scanner voucherId=" + res);

                try {
                    // a JSON payload carries the 16-digit id right after the "id" key
                    if (res.contains("\"type\":\"voucher\",\"id\":")) {
                        int idx = res.indexOf("id");
                        // The start skips the two letters found by indexOf plus three more
                        // characters and the next 16 are taken; a text too short for idx + 21
                        // throws and is reported as incorrect.
                        res = res.substring(idx + 5, idx + 21);
                    }

                    if (res.length() != 16)
                        throw new Exception();

                    Long.valueOf(res);

                    Intent intent = new Intent();
                    intent.putExtra("voucherId", res);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception ex) {
                    App.getInstance().showToast(R.string.qr_code_is_incorrect);
                }
            }
        }
    }
}
