/*
 * Clears the app's saved credentials and the password field, then puts LoginActivity back into
 * state 0, the state in which the login button starts a PasswordTask.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;

class ClearFieldListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	ClearFieldListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		App.getInstance().clearCredentials();
		loginActivity.passwordEdit.setText(null);
		loginActivity.setState(0);
	}
}
