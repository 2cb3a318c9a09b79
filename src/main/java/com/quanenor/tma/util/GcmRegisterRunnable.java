/*
 * Runs on the helper's registration thread and blocks on GCM register with the sender id. For a
 * non-empty id, it stores the id with the current version code and sends it to the app server.
 * Failures are only logged.
 */
package com.quanenor.tma.util;

import android.os.Looper;
import android.util.Log;

import com.quanenor.tma.application.App;

class GcmRegisterRunnable implements Runnable {
	final GcmHelper owner;
	public GcmRegisterRunnable(GcmHelper owner) {
		this.owner = owner;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			String regid = owner.gcm.register(GcmHelper.senderId);
			if (!regid.isEmpty()) {
				App.getInstance().setGcmRegistrationId(regid);
				App.getInstance().setGcmAppVersion(App.getInstance().getVersionCode());
				owner.registerInBackground(regid, false);
			}
		} catch (Exception ex) {
			Log.d("GcmHelper", ex.toString());
		}
		// The registration thread ends once its one run is done.
		Looper.myLooper().quit();
	}
}
