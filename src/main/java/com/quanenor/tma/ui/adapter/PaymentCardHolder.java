/*
 * Holds a payment card row's views, kept in its tag by PaymentCardAdapter.
 */
package com.quanenor.tma.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PaymentCardHolder {
	ImageView cardIcon;
	TextView cardNumber;

	View errorBlock;
}
