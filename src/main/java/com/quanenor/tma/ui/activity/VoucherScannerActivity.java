/*
 * Camera screen that scans codes with the ZBar ImageScanner. The preview callback and the
 * autofocus callback are created together with the activity. They are passed to a CameraPreview,
 * which is placed in the frame layout. The scan and cancel buttons go to their own listeners. The
 * camera is released in onPause; onResume reopens it and builds a new CameraPreview. camera,
 * handler, scanner, scanned and previewEnabled are package-visible.
 */
package com.quanenor.tma.ui.activity;

import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quanenor.tma.application.App;
import com.quanenor.tma.util.CameraPreview;
import com.quanenor.tma.warszawasimtaxi.R;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

@SuppressWarnings("deprecation")
public class VoucherScannerActivity extends FragmentActivity {
	Camera camera;
	private CameraPreview cameraPreview;
	Handler handler;
	ImageScanner scanner;
	boolean scanned = false;
	boolean previewEnabled = true;
	Runnable focusRunnable = new AutoFocusRetryRunnable(VoucherScannerActivity.this);
	Camera.PreviewCallback previewCallback = new QrPreviewCallback(VoucherScannerActivity.this);
	Camera.AutoFocusCallback autoFocusCallback = new QrAutoFocusCallback(VoucherScannerActivity.this);

	static {
		// Loads the native iconv library once, when the class is first used, before any scanner is
		// created.
		System.loadLibrary("iconv");
	}

	/**
	 * Returns null whenever Camera.open throws, because the exception is swallowed; callers and
	 * CameraPreview then receive that null.
	 */
	public static Camera openCamera() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * previewEnabled is cleared and the preview callback removed before release, so no frame
	 * callback runs against a released camera. Nulling the field is what makes onResume reopen it.
	 */
	private void releaseCamera() {
		if (camera != null) {
			previewEnabled = false;
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_voucher_scanner);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler = new Handler();
		camera = openCamera();

		scanner = new ImageScanner();
		// A density of 3 on both axes makes the scanner examine every third row and column, which
		// trades detail for speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
		FrameLayout preview = (FrameLayout) findViewById(R.id.activity_configuration_scanner_camera_preview);
		preview.addView(cameraPreview);
		Button scanTap = (Button) findViewById(R.id.activity_configuration_scanner_scan);
		scanTap.setOnClickListener(new ScannerTapListener(VoucherScannerActivity.this));
		Button cancel = (Button) findViewById(R.id.activity_configuration_scanner_cancel);
		cancel.setOnClickListener(new VoucherScannerCancelListener(VoucherScannerActivity.this));
        // The hardware volume keys adjust the media stream while this screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
        App.getInstance().ensureSession();
		// A camera released in onPause is reopened here, and a new preview view replaces the old
		// one.
		if (camera == null) {
			camera = openCamera();
			FrameLayout preview = (FrameLayout) findViewById(R.id.activity_configuration_scanner_camera_preview);
			preview.removeView(cameraPreview);
			cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
			preview.addView(cameraPreview);
		}
	}
}
