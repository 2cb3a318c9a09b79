/*
 * Shows and edits the user's profile: first name, last name and email are read from App, and the
 * phone is shown read-only. The voucher-account and payment-card buttons appear only when those
 * payment features are enabled in App. The fields are refilled on every onResume, after the
 * session and network checks, so unsaved edits are replaced when the screen returns.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

public class MyProfileActivity extends Activity {

    EditText firstNameEt;
    EditText lastNameEt;
    EditText emailEt;
    private LoadingDialog progressDialog;
    private TextView phoneTv;
    private Tracker tracker;

    /**
     * One dialog is reused while it exists; a repeated call only swaps its message.
     */
    final void showProgress(int message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    final void hideProgress() {
        // The dialog is dropped after dismissal, so the next showProgress builds a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void fillFields() {
        firstNameEt.setText(App.getInstance().getUserFirstName());
        lastNameEt.setText(App.getInstance().getUserLastName());
        emailEt.setText(App.getInstance().getUserEmail());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_my_profile);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new FinishClickListener(this));

        ((Button) findViewById(R.id.user_name_save_btn)).setOnClickListener(new SaveProfileClickListener(this));

        Button btnVoucherAccounts = (Button) findViewById(R.id.voucher_accounts_btn);
        // A disabled feature hides its button and attaches no click listener.
        if (App.getInstance().isPrepaymentEnabled()) {
            btnVoucherAccounts.setOnClickListener(new OpenVoucherAccountsClickListener(this));
        } else {
            btnVoucherAccounts.setVisibility(View.GONE);
        }

        Button btnPaymentCards = (Button) findViewById(R.id.payment_cards_btn);
        if (App.getInstance().isCardPaymentEnabled()) {
            btnPaymentCards.setOnClickListener(new OpenPaymentCardsClickListener(this));
        } else {
            btnPaymentCards.setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.logout_btn)).setOnClickListener(new LogoutClickListener(this));

        firstNameEt = (EditText) findViewById(R.id.first_name_et);
        lastNameEt = (EditText) findViewById(R.id.last_name_et);
        emailEt = (EditText) findViewById(R.id.email_address_et);
        phoneTv = (TextView) findViewById(R.id.phone_number_tv);

        // The stored phone has no leading plus, so one is added for display.
        phoneTv.setText("+" + App.getInstance().getCredentials().phone);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Send a screen view.
        tracker.setScreenName("MyProfileActivity");
        // Send the screen view hit.
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        App.getInstance().ensureSession();
        ConnectionUtils.ensureNetwork(this);

        fillFields();
    }

}
