/*
 * Screen listing voucher accounts. onCreate wires the back button, the add-voucher button and list
 * item clicks to their listeners, then hides the list, the loading bar and the empty text. Each
 * onResume calls ensureSession and then refreshVouchers. refreshVouchers shows the empty text when
 * the session favorites are null or empty, and otherwise starts LoadVoucherAccountsTask. A voucher
 * id returned with request code 1 and RESULT_OK goes to submitVoucher, which starts
 * VoucherAccountLookupTask. One LoadingDialog is shared through showProgressDialog and
 * dismissProgressDialog.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.VoucherAccountAdapter;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VoucherAccountsActivity extends Activity {

	ListView listView;
	TextView emptyView;
	View loadingBar;
	VoucherAccountAdapter adapter;
	private LoadingDialog progressDialog;

	HashMap vouchers = new HashMap<>();
	private com.google.android.gms.analytics.Tracker analyticsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analyticsTracker = App.getInstance().getTracker();
		setContentView(R.layout.activity_voucher_accounts);
		ImageView close = (ImageView) findViewById(R.id.back_btn);
		close.setOnClickListener(new VoucherAccountsCloseListener(VoucherAccountsActivity.this));
		Button addVoucher = (Button) findViewById(R.id.add_voucher_account_btn);
		addVoucher.setOnClickListener(new AddVoucherClickListener(VoucherAccountsActivity.this));
		// The adapter starts with an empty list, and its limit display and the dimming of
		// unavailable entries are both turned off.
		adapter = new VoucherAccountAdapter(VoucherAccountsActivity.this, new ArrayList<>());
		adapter.setShowLimit(false);
		adapter.setDimUnavailable(false);
		listView = (ListView) findViewById(R.id.voucher_accounts_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VoucherItemClickListener(VoucherAccountsActivity.this));
		loadingBar = findViewById(R.id.loading_progress_bar);
		View progressImageView = findViewById(R.id.loading_progress_iv);
		Animation startAnimation = AnimationUtils.loadAnimation(VoucherAccountsActivity.this, R.anim.progress_rotation);
		progressImageView.startAnimation(startAnimation);
		emptyView = (TextView) findViewById(R.id.empty_voucher_accounts_tv);
		// All three views start GONE until refreshVouchers runs from onResume.
		listView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		analyticsTracker.setScreenName("VoucherAccountsActivity");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        App.getInstance().ensureSession();
		refreshVouchers();
	}

	final void refreshVouchers() {
        if ((App.getInstance().getSessionFavorites() == null) || (App.getInstance().getSessionFavorites().isEmpty())) {
			// The adapter is cleared as well, so entries from an earlier load do not linger behind
			// the empty text.
			adapter.clear();
            adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			new LoadVoucherAccountsTask(VoucherAccountsActivity.this).execute();
		}
	}

	/**
	 * Reuses an existing dialog and only changes its message, so repeated calls keep a single
	 * dialog on screen.
	 */
	void showProgressDialog(int string) {
		if (progressDialog == null)
			progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getString(string));
		progressDialog.show();
	}

	void submitVoucher(TextKey voucherId) {
		new VoucherAccountLookupTask(VoucherAccountsActivity.this, voucherId).execute();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes the next showProgressDialog build a fresh dialog.
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled. The result intent must then carry a
		// "voucherId" extra, which becomes the key of a new TextKey.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			TextKey voucherId = new TextKey();
			voucherId.key = data.getStringExtra("voucherId");
			submitVoucher(voucherId);
		}
	}
}
