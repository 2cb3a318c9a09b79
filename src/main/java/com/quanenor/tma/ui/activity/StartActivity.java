/*
 * Splash screen that spins a progress image, asks for location, storage and camera permissions on
 * Android M and later, and then schedules the next step. While the system permission dialog is
 * pending, permissionsRequested stays true, and onResume does not schedule anything. When all
 * three permissions are granted, onRequestPermissionsResult schedules the start; any denial
 * instead shows a dialog whose button goes to StartFinishClickListener. scheduleStart posts
 * StartLoginRunnable after 800 ms when credentials are saved, or OpenLoginRunnable after 2000 ms
 * when they are not. hideProgress and showProgress toggle the progress bar for other classes in
 * the package.
 */
package com.quanenor.tma.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends Activity {

	/**
	 * Created only in scheduleStart when credentials are saved. Once it is non-null, the delayed
	 * StartLoginRunnable has already been posted, so later resumes do not post another.
	 */
	SavedLoginTask startCheckTask = null;
	LinearLayout progressBar;
	private com.google.android.gms.analytics.Tracker analyticsTracker;
	/**
	 * True while a permission request is outstanding or was refused; onResume calls scheduleStart
	 * only while this is false.
	 */
	private boolean permissionsRequested = false;
	/** True once the login screen is scheduled, so a second onResume does not schedule it again. */
	private boolean loginScheduled = false;
	/**
	 * A final int initialised with a literal is a constant variable, which lets it serve as a case
	 * label in onRequestPermissionsResult.
	 */
	private final int permissionRequestCode = 124;

	/**
	 * Collects only the permissions not yet granted, so the request lists just those. If none are
	 * missing, the flag is cleared and the next onResume goes on to scheduleStart.
	 */
	private void checkPermissions() {
		List<String> permissions = new ArrayList<String>();

		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.CAMERA);
		}
		if (!permissions.isEmpty()) {
			permissionsRequested = true;
			String[] params = permissions.toArray(new String[permissions.size()]);
			// requestPermissions exists only from API 23; onCreate also calls this method only on
			// those versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(params, permissionRequestCode);
			}
		} else {
			permissionsRequested = false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case permissionRequestCode: {
				// The map starts with all three permissions as granted, so one that was already
				// granted and therefore absent from the result arrays still counts. Entries from
				// the result overwrite these defaults. Example: if only CAMERA was requested and
				// then denied, location and storage keep their defaults and cameraGranted is
				// false.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

				for (int i = 0; i < permissions.length; i++) {
					perms.put(permissions[i], grantResults[i]);
				}

				Boolean fineLocationGranted = perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				Boolean writeStorageGranted = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				Boolean cameraGranted = perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

				if (fineLocationGranted && writeStorageGranted && cameraGranted) {
					permissionsRequested = false;
					scheduleStart();
				} else {
					// Any denial leaves permissionsRequested true, so onResume will not schedule.
					// Because the dialog cannot be cancelled, StartFinishClickListener is its only
					// way out.
					MessageDialog dialog = new MessageDialog(this, getString(R.string.permissions_error), null);
					dialog.setPositiveButton(R.string.OK, new StartFinishClickListener(this));
					dialog.setCancelable(false);
					dialog.show();
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * May run several times, from each onResume and after a full grant. The startCheckTask null
	 * check and loginScheduled keep each delayed runnable posted at most once per activity
	 * instance.
	 */
	private void scheduleStart() {
		if (App.getInstance().getCredentials().isSaved()) {
			if (startCheckTask == null) {
				startCheckTask = new SavedLoginTask(StartActivity.this);
				new Handler().postDelayed(new StartLoginRunnable(this), 800);
			}
		} else if (!loginScheduled) {
			loginScheduled = true;
			new Handler().postDelayed(new OpenLoginRunnable(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analyticsTracker = App.getInstance().getTracker();
		setContentView(R.layout.activity_start);
		Animation startAnimation = AnimationUtils.loadAnimation(StartActivity.this, R.anim.progress_rotation);
		findViewById(R.id.progress_iv).startAnimation(startAnimation);
		progressBar = (LinearLayout) findViewById(R.id.progress_bar);
		// The progress bar starts invisible until something calls showProgress.
		hideProgress();
		// Below M, permissions are granted at install, so the flag stays false and onResume
		// schedules the start right away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermissions();
		} else {
			permissionsRequested = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		analyticsTracker.setScreenName("StartActivity");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		if (!permissionsRequested) {
			scheduleStart();
		}
	}

	final void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}
}
