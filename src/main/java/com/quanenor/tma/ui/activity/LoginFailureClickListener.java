/*
 * Acts on the error shown for a failed saved login: response code 2 logs the user out of the app,
 * while any other failure, including no response at all, closes the start screen.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.tma.application.App;

class LoginFailureClickListener implements DialogInterface.OnClickListener {
    final SavedLoginTask loginTask;
    final ConfigResponse loginResult;

    LoginFailureClickListener(SavedLoginTask loginTask, ConfigResponse loginResult){
        this.loginTask = loginTask;
        this.loginResult = loginResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.loginResult != null && this.loginResult.code == 2) {
            App.getInstance().logout();
        } else {
            loginTask.activity.finish();
        }

    }
}
