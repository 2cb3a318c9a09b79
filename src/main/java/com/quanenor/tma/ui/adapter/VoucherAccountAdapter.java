/*
 * Lists voucher accounts, each row showing company, key and job and, when enabled, a formatted
 * limit. Two flags, both true by default, are read on each getView: showLimit controls the limit
 * line, and dimUnavailable greys rows whose status is not -1. The first call for a row caches its
 * views in a VoucherAccountHolder tag, and every field and colour is set on each call.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

public class VoucherAccountAdapter extends ArrayAdapter {

	protected boolean showLimit = true;

	protected boolean dimUnavailable = true;

	public VoucherAccountAdapter(Context context, List objects) {
		super(context, R.layout.adapter_voucher_account, objects);
	}

	/**
	 * Accounts without status -1 get weight 0 and so show the approximate text with 0.
	 */
	private String limitText(VoucherAccount _v) {
		double weight = 0;

		// only records with status -1 carry a limit value
		if (_v.status == -1)
			weight = _v.limit;

		String result;
		// 0 or 10 to under 500 takes the approximate format, such as 250; above 0 and under 10
		// takes the plain format, such as 5; 500 and above, negatives and NaN fail both tests, so
		// 750 shows "500+" plus the currency.
		if (weight == 0.0 || (weight >= 10 && weight < 500))
			result = getContext().getString(R.string.estimated_cost_val_approximate, weight);
		else if (weight > 0 && weight < 10)
			result = getContext().getString(R.string.estimated_cost_val, weight);
		else
			result = "500+" + getContext().getString(R.string.currency);

		return result;
	}

	private String accountName(VoucherAccount _v) {
		return _v.company;
	}

	private String qrCode(VoucherAccount _v) {
		return _v.key;
	}

	private String job(VoucherAccount _v) {
		return _v.job;
	}

	/**
	 * Takes effect only when rows are next bound by getView.
	 */
	public void setDimUnavailable(boolean _flag) {
		dimUnavailable = _flag;
	}

	public void setShowLimit(boolean _flag) {
		showLimit = _flag;
	}

	@Override
	public View getView(final int _position, View _convertView, ViewGroup _parent) {
		View view = _convertView;
		final VoucherAccountHolder holder;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_voucher_account, _parent, false);

			holder = new VoucherAccountHolder();

			holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			holder.limitTv = (TextView) view.findViewById(R.id.limit_tv);
			holder.qrCodeTv = (TextView) view.findViewById(R.id.qr_code_tv);
			holder.jobTv = (TextView) view.findViewById(R.id.job_tv);

			view.setTag(holder);
		} else {
			holder = (VoucherAccountHolder) view.getTag();
		}

		holder.nameTv.setText(accountName((VoucherAccount) getItem(_position)));

		holder.qrCodeTv.setText(qrCode((VoucherAccount) getItem(_position)));
		holder.jobTv.setText(job((VoucherAccount) getItem(_position)));

		// GONE removes the limit line from the layout instead of leaving a blank gap.
		if (showLimit) {
			holder.limitTv.setText(limitText((VoucherAccount) getItem(_position)));
			holder.limitTv.setVisibility(View.VISIBLE);
		} else
			holder.limitTv.setVisibility(View.GONE);

		// Dimmed rows get the secondary colour and the others the main one, so a recycled row
		// does not stay dimmed.
		if (dimUnavailable && ((VoucherAccount) getItem(_position)).status != -1) {
			// The limit text is recoloured even when showLimit has hidden it, so it is right if
			// the line is shown again.
			holder.nameTv.setTextColor(this.getContext().getResources().getColor(R.color.text_main_secondary));
			holder.limitTv.setTextColor(this.getContext().getResources().getColor(R.color.text_main_secondary));
		} else {
			holder.nameTv.setTextColor(this.getContext().getResources().getColor(R.color.text_main));
			holder.limitTv.setTextColor(this.getContext().getResources().getColor(R.color.text_main));
		}

		return view;
	}
}
