/*
 * Collects a phone number and then a password in two steps, held in state. State 0 shows only the
 * phone field and the register label; state 1 locks the phone field and shows the password field
 * with the verify label. onCreate wires the button and text listener classes to this activity and
 * starts in state 0.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.warszawasimtaxi.R;

public class LoginActivity extends Activity {

    EditText passwordEdit;

    private EditText phoneEdit;
    private View passwordContainer;

    private Button registerButton;
    private Button changePhoneButton;

    private LoadingDialog progressDialog = null;

    /**
     * 0 is phone entry and 1 is verification.
     */
    int state = 0;
    
    /**
     * Drops one leading "+": "+123456" becomes "123456", while "123456" and an empty field come
     * back unchanged.
     */
    final String getPhoneNumber() {
        String s = phoneEdit.getText().toString();

        if (s.length() > 0 && s.substring(0, 1).equals("+")) {
            s = s.substring(1);
        }
        
        return s;
    }

    /**
     * Values other than 0 and 1 are stored but leave the views as they were.
     */
    final void setState(int state) {
        this.state = state;
        
        switch (this.state) {
            case 0:
                registerButton.setText(getString(R.string.register));
                changePhoneButton.setVisibility(View.GONE);
                passwordEdit.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.GONE);
                phoneEdit.setEnabled(true);
                break;
            case 1:
                registerButton.setText(getString(R.string.verify));
                changePhoneButton.setVisibility(View.VISIBLE);
                passwordEdit.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.VISIBLE);
                phoneEdit.setEnabled(false);
                break;
        }
    }

    /**
     * The dialog reference is cleared, so the next showProgressDialog builds a new dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reuses an existing dialog and only changes its message; after dismissProgress a new one is
     * built.
     */
    final void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }
    
    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_login);

        phoneEdit = (EditText) findViewById(R.id.phone_number_edit_text);
        // Puts the caret after any text already in the field.
        phoneEdit.setSelection(phoneEdit.getText().length());
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));

        passwordEdit = (EditText) findViewById(R.id.password_edit_text);
        passwordContainer = findViewById(R.id.passwor_edit_text_container);

        registerButton = (Button) findViewById(R.id.ok_button);
        registerButton.setOnClickListener(new LoginButtonListener(this));
        
        changePhoneButton = (Button) findViewById(R.id.change_phone_number_button);
        changePhoneButton.setOnClickListener(new ClearFieldListener(this));
        
        // The screen starts in phone-entry state whatever the layout shows by default.
        setState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.setScreenName("LoginActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}
