/*
 * Form for adding a payment card: onCreate wires four text fields and a policy item, checked at
 * start, that both the item and its label toggle through CardToggleListener. fillCardData copies
 * the typed number, month, year and CVV, the user's stored first and last name and the policy
 * state into the single cardData object. The keyboard starts hidden, and onResume reports the
 * screen view and ensures a session.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.network.request.PaymentCard;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.ui.view.PreferenceItem;
import com.quanenor.tma.warszawasimtaxi.R;

public class NewPaymentCardActivity extends Activity {

    protected EditText cardNumberField;

    protected EditText cardMonthField;

    protected EditText cardYearField;

    protected EditText cardCvvField;

    protected PreferenceItem acceptPolicyItem;

    /**
     * One PaymentCard reused across saves; each fillCardData call overwrites every field it sets.
     */
    protected PaymentCard cardData = new PaymentCard();

    private LoadingDialog progressDialog = null;

    private com.google.android.gms.analytics.Tracker tracker;

    /**
     * Reuses one LoadingDialog until dismissProgress clears the reference.
     */
    final void showProgressDialog(final int message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Field values are taken as raw text with no trimming or checks; the names come from App, not
     * from the form.
     */
    protected void fillCardData() {
        cardData.number = cardNumberField.getText().toString();
        cardData.month = cardMonthField.getText().toString();
        cardData.year = cardYearField.getText().toString();
        cardData.cvv = cardCvvField.getText().toString();

        cardData.firstName = App.getInstance().getUserFirstName();
        cardData.lastName = App.getInstance().getUserLastName();
        cardData.policyAccepted = acceptPolicyItem.isChecked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = App.getInstance().getTracker();
        setContentView(R.layout.activity_new_payment_card);
        // The soft keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        cardNumberField = (EditText) findViewById(R.id.card_number_et);
        cardMonthField = (EditText) findViewById(R.id.card_month_et);
        cardYearField = (EditText) findViewById(R.id.card_year_et);
        cardCvvField = (EditText) findViewById(R.id.card_cvv_et);
        acceptPolicyItem = (PreferenceItem) findViewById(R.id.accept_pi);
        // The policy starts accepted, so fillCardData reports true unless the user unticks it.
        acceptPolicyItem.setChecked(true);
        acceptPolicyItem.setOnClickListener(new CardToggleListener(this));
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new CardCloseListener(this));
        ((Button) findViewById(R.id.save_card_btn)).setOnClickListener(new CardSaveListener(this));
        ((TextView) findViewById(R.id.accept_policy_tv)).setOnClickListener(new CardToggleListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("NewPaymentCardActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        App.getInstance().ensureSession();
    }

}
