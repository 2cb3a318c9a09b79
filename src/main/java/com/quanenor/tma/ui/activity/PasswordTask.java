/*
 * Requests a password for the entered phone number in the background. onPreExecute shows progress
 * and copies the number, the background call sends it with the device UUID, and the result handler
 * dismisses progress and then either moves the login screen to state 1 or shows the error.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.http.Credentials;
import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.PasswordResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class PasswordTask extends AsyncTask<Void, Object, PasswordResponse> {

    final LoginActivity activity;
    /**
     * Stays empty until onPreExecute copies the number from the screen.
     */
    private String phoneNumber = "";

    PasswordTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PasswordResponse doInBackground(Void... params) {
        return requestPassword(params);
    }

    protected PasswordResponse requestPassword(Void... params) {
        Credentials credentials = new Credentials();
        credentials.login = phoneNumber;
        // Only the login is set, because no password exists yet at this step.
        return new ServerApi(credentials, App.getInstance().getCorporateLicence()).getPassword(App.getInstance().getDeviceUuid());
    }

    @Override
    protected void onPostExecute(PasswordResponse response) {
        onPasswordResult(response);
    }

    protected void onPasswordResult(PasswordResponse response) {
        super.onPostExecute(response);
        // Dismissed before the result is checked, so progress closes in both branches.
        activity.dismissProgress();
        if (response != null && response.isSuccess()) {
            Log.i("LoginActivity", "GetPasswordTask succeed"); //NON-NLS
            // The screen changes state only on a successful, non-null response.
            activity.setState(1);
        } else {
            Log.e("LoginActivity", "GetPasswordTask failed"); //NON-NLS
            ErrorHelper.showError(activity, response, null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(R.string.please_wait);
        phoneNumber = activity.getPhoneNumber();
    }
}
