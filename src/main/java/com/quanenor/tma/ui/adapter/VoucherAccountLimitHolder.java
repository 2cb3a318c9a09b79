/*
 * Caches the city and limit text views of a row built by VoucherAccountLimitAdapter.
 */
package com.quanenor.tma.ui.adapter;

import android.widget.TextView;

class VoucherAccountLimitHolder {
	TextView cityName;
	TextView limit;
	
	
}
