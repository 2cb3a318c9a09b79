/*
 * Starts the login step that matches the activity's state: a PasswordTask in state 0, a LoginTask
 * in state 1, and nothing in any other state.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginButtonListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		if (loginActivity.state == 0) {
			new PasswordTask(loginActivity).execute();
		}
		if (loginActivity.state == 1) {
			new LoginTask(loginActivity).execute();
		}
	}
}
