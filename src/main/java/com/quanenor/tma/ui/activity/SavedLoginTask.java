/*
 * Shows the start screen's progress indicator during a background login, and on success applies
 * the returned configuration and records the login in App before switching screens. On failure the
 * error is shown with a LoginFailureClickListener that chooses between logout and closing.
 * startCheckTask is cleared at the end of every run, so the start activity no longer holds a
 * finished task.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.tma.application.App;

/**
 * Logs in with the saved credentials and the device id, then opens the screen that matches the app
 * mode the server returned.
 */
class SavedLoginTask extends AsyncTask<Void, Void, ConfigResponse> {
    final StartActivity activity;

    SavedLoginTask(StartActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

    @Override
    protected ConfigResponse doInBackground(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        return api.login(App.getInstance().getDeviceUuid());
    }

    @Override
    protected void onPostExecute(ConfigResponse result) {
        super.onPostExecute(result);
        activity.hideProgress();

        if (result != null && result.isSuccess()) {
            Log.i("StartActivity", "LoginTask succeed");
            result.applyAll();
            App.getInstance().login(result);

            Intent intent;
            // App mode 2 opens MainAdvancedActivity, 3 opens SelectActivity, and any other value,
            // such as 0 or 1, opens MainActivity; finish then removes the start screen from the
            // back stack.
            if (result.getAppMode() == 2) {
                intent = new Intent(activity, MainAdvancedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (result.getAppMode() == 3) {
                intent = new Intent(activity, SelectActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            Log.e("StartActivity", "LoginTask failed");
            ErrorHelper.showError(activity, result, new LoginFailureClickListener(this, result));
        }
        // Cleared after success and failure alike; an AsyncTask can execute only once, so another
        // attempt needs a new task.
        activity.startCheckTask = null;
    }
}
