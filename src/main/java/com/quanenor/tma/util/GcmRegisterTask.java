/*
 * Sends a registration id to the app server in the background through ServerApi, built from the
 * app's credentials and corporate licence.
 */
package com.quanenor.tma.util;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.GcmRegistrationResponse;
import com.quanenor.tma.application.App;

class GcmRegisterTask extends AsyncTask<Void, Void, GcmRegistrationResponse> {
	
	private String registrationId = "";
	private boolean forceRefresh = false;
	final GcmHelper owner;
	public GcmRegisterTask(GcmHelper owner, String registrationId, boolean forceRefresh) {
		this.owner = owner;
		this.registrationId = registrationId;
		this.forceRefresh = forceRefresh;
	}
	
	/**
	 * Runs off the UI thread and passes forceRefresh to registerGcm unchanged.
	 */
	@Override
	protected GcmRegistrationResponse doInBackground(Void... params) {
        return new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence()).registerGcm(registrationId, forceRefresh);
	}

	/**
	 * The server response is not inspected; nothing happens beyond the base call.
	 */
	@Override
	protected void onPostExecute(GcmRegistrationResponse result) {
		super.onPostExecute(result);
	}

}
