/*
 * Downloads the voucher's QR bitmap off the main thread and puts it into the dialog's image view.
 * The loader image spins from onPreExecute until onPostExecute. onPostExecute runs on the main
 * thread, sets the image or shows a failure toast, and then stops and hides the loader.
 */
package com.quanenor.tma.ui.dialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quanenor.tma.application.App;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.warszawasimtaxi.R;

class QrCodeLoadTask extends AsyncTask<Void, Void, Void> {

    String voucherCode;
    ImageView imageView;
    ImageView loaderView;
    Bitmap bitmap;

    final VoucherDetailsDialog dialog;

    public QrCodeLoadTask(VoucherDetailsDialog dialog, String code, ImageView view, ImageView loader) {
        this.dialog = dialog;
        imageView = view;
        voucherCode = code;
        loaderView = loader;

        // Stays null unless the download returns a bitmap; onPostExecute treats null as failure.
        bitmap = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loaderView.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), R.anim.progress_rotation));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread. The result reaches the UI through the bitmap field because the
        // task's result type is Void.
        bitmap = AppUtils.downloadBitmap(voucherCode);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            App.getInstance().showToast(R.string.qr_code_download_failure);
        }

        // The loader is stopped and hidden on both success and failure.
        loaderView.clearAnimation();
        loaderView.setVisibility(View.INVISIBLE);
    }
}
