/*
 * Holds a voucher account row's text views, tagged on the row by VoucherAccountAdapter.
 */
package com.quanenor.tma.ui.adapter;

import android.widget.TextView;

class VoucherAccountHolder {
	TextView nameTv; // account name
	TextView limitTv;
	TextView jobTv;
	TextView qrCodeTv;
}
