/*
 * Lists voucher accounts as a city name with a formatted limit. The city comes from the app's
 * corporate name for the account's corporateId. The limit uses the same rules and resources as
 * VoucherAccountAdapter. A VoucherAccountLimitHolder stored in each row's tag caches its two text
 * views for recycling.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

public class VoucherAccountLimitAdapter extends ArrayAdapter {

	public VoucherAccountLimitAdapter(Context context, List objects) {
		super(context, R.layout.adapter_voucher_account_limit, objects);
	}

	private String limitText(VoucherAccount _v) {
		double weight = 0;

		// only records with status -1 carry a limit value
		if (_v.status == -1)
			weight = _v.limit;

		String result;

		// 0 and 10 up to under 500 use the approximate format; above 0 and under 10 use the plain
		// one, so 3 shows exactly; anything else, such as 600 or a negative, shows "500+" plus the
		// currency.
		if (weight == 0.0 || (weight >= 10 && weight < 500))
			result = getContext().getString(R.string.estimated_cost_val_approximate, weight);
		else if (weight > 0 && weight < 10)
			result = getContext().getString(R.string.estimated_cost_val, weight);
		else
			result = "500+" + getContext().getString(R.string.currency);

		return result;
	}

	private String cityName(VoucherAccount _v) {
		// The city name is looked up from corporateId; null falls back to the unknown-city text.
		String cityName = App.getInstance().getCorporateName(_v.corporateId);
		if (cityName == null)
			cityName = getContext().getString(R.string.city_unknown);

		return cityName;
	}

	@Override
	public View getView(final int _position, View _convertView, ViewGroup _parent) {
		View view = _convertView;
		final VoucherAccountLimitHolder holder;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_voucher_account_limit, _parent, false);

			holder = new VoucherAccountLimitHolder();

			holder.cityName = (TextView) view.findViewById(R.id.city_name_tv);
			holder.limit = (TextView) view.findViewById(R.id.limit_tv);

			view.setTag(holder);
		} else {
			holder = (VoucherAccountLimitHolder) view.getTag();
		}

		// Both texts are set on every call, so a recycled row never keeps another account's city
		// or limit.
		holder.cityName.setText(cityName((VoucherAccount) getItem(_position)));
		holder.limit.setText(limitText((VoucherAccount) getItem(_position)));

		return view;
	}
}
