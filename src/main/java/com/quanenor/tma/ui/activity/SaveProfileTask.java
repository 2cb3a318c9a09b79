/*
 * Sends the edited first name, last name and email to the server and applies the outcome.
 * onPreExecute shows progress and takes a snapshot of the three fields on the UI thread.
 * doInBackground sends them via updateUser. onPostExecute hides progress, then either stores the
 * values in App and shows a toast, or shows the error and calls fillFields.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.UpdateUserResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class SaveProfileTask extends AsyncTask<Void, Void, UpdateUserResponse> {

    final MyProfileActivity activity;
    /**
     * These fields start empty and are filled in onPreExecute, so sendProfile relies on that
     * having run first.
     */
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    SaveProfileTask(MyProfileActivity activity)     {
        this.activity = activity;
    }

    protected UpdateUserResponse sendProfile(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        return api.updateUser(firstName, lastName, email);
    }

    protected void handleSaveResult(UpdateUserResponse result) {
        super.onPostExecute(result);
        activity.hideProgress();
        // A null result counts as a failure and is passed, still null, to ErrorHelper.showError.
        if (result != null && result.isSuccess()) {
            // App is updated only after the server accepts the change, so on failure the stored
            // first name, last name and email stay as they were.
            App.getInstance().setUserFirstName(firstName);
            App.getInstance().setUserLastName(lastName);
            App.getInstance().setUserEmail(email);
            App.getInstance().showToast(R.string.saved);
        } else {
            ErrorHelper.showError(activity, result, null);
            activity.fillFields();
        }
    }

    @Override
    protected UpdateUserResponse doInBackground(Void... params) {
        return sendProfile(params);
    }

    @Override
    protected void onPostExecute(UpdateUserResponse result) {
        handleSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.please_wait);
        firstName = activity.firstNameEt.getText().toString();
        lastName = activity.lastNameEt.getText().toString();
        email = activity.emailEt.getText().toString();
    }
}
