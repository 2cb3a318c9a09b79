/*
 * Logs in with the phone number and password in the background. On success it applies the returned
 * configuration, saves the credentials and opens the main screen chosen by the app mode; on
 * failure it shows the server error. onPreExecute runs first on the UI thread, shows progress and
 * copies the inputs into the fields that the background call and the result handler read later.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.http.Credentials;
import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class LoginTask extends AsyncTask<Void, Object, ConfigResponse> {

    final LoginActivity activity;
    /**
     * Stays empty until onPreExecute copies the inputs.
     */
    private String username = "";
    private String password = "";

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConfigResponse doInBackground(Void... params) {
        // Runs off the UI thread, so it uses only the copied fields and not the views.
        return requestLogin(params);
    }

    protected ConfigResponse requestLogin(Void... params) {
        Credentials credentials = new Credentials();
        credentials.login = username;
        credentials.password = password;
        return new ServerApi(credentials, App.getInstance().getCorporateLicence()).login(App.getInstance().getDeviceUuid());
    }

    @Override
    protected void onPostExecute(ConfigResponse response) {
        onLoginResult(response);
    }

    protected void onLoginResult(ConfigResponse response) {
        super.onPostExecute(response);

        // Dismissed before the result is checked, so the progress dialog closes on success and on
        // failure alike.
        activity.dismissProgress();

        if (response != null && response.isSuccess()) {
            Log.i("LoginActivity", "LoginTask succeed"); //NON-NLS

            // Rebuilt from the same copied values, so the saved credentials match the ones just
            // sent.
            Credentials credentials = new Credentials();
            credentials.login = username;
            credentials.password = password;

            response.applyAll();

            App.getInstance().saveCredentials(credentials);
            App.getInstance().login(response);

            // App mode 2 opens MainAdvancedActivity, 3 opens SelectActivity and any other value
            // opens MainActivity.
            if (response.getAppMode() == 2) {
                activity.startActivity(new Intent(activity, MainAdvancedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (response.getAppMode() == 3) {
                activity.startActivity(new Intent(activity, SelectActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            // Finishing the login screen keeps it off the back stack.
            activity.finish();
        } else {
            Log.e("LoginActivity", "LoginTask failed"); //NON-NLS
            // A null response also reaches this branch and is passed to the error helper
            // unchanged.
            ErrorHelper.showError(activity, response, null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.showProgressDialog(R.string.please_wait);
        // Read on the UI thread before doInBackground starts.
        username = activity.getPhoneNumber();
        password = activity.passwordEdit.getText().toString();
    }
}
