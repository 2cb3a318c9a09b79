/*
 * Lists payment cards, each row showing an icon chosen from the card type and the card number
 * after a prefix string. The first getView for a row inflates the layout and stores a
 * PaymentCardHolder in its tag. Recycled rows take their views from that holder, and every field
 * is set again on each call.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

/**
 * A raw ArrayAdapter; getView casts every item to CardInfo.
 */
public class PaymentCardAdapter extends ArrayAdapter {

	private Context context;

	public PaymentCardAdapter(Context context, List objects) {
		super(context, R.layout.adapter_payment_card, objects);
		this.context = context;
	}

	@Override
	public View getView(final int _position, View _convertView, ViewGroup _parent) {
		View view = _convertView;
		final PaymentCardHolder holder;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_payment_card, _parent, false);

			holder = new PaymentCardHolder();

			holder.cardIcon = (ImageView) view.findViewById(R.id.card_icon_iv);
			holder.cardNumber = (TextView) view.findViewById(R.id.card_number_tv);

			holder.errorBlock = view.findViewById(R.id.error_block);

			// The else branch relies on each recycled row having been tagged here.
			view.setTag(holder);
		} else {
			holder = (PaymentCardHolder) view.getTag();
		}

		Drawable icon = drawableForCard(((CardInfo) getItem(_position)).type);
		// An unknown card type clears the icon, so a recycled row does not keep the previous
		// card's icon.
		if (icon != null)
			holder.cardIcon.setImageDrawable(icon);
		else
			holder.cardIcon.setImageDrawable(null);

		holder.cardNumber.setText(context.getString(R.string.card_number_prefix)
				+ ((CardInfo) getItem(_position)).number);

		// The error block is hidden on every row.
		holder.errorBlock.setVisibility(View.GONE);

		return view;
	}

	private Drawable drawableForCard(String type) {
		Drawable result = null;
		// A null type makes the String switch throw NullPointerException; codes other than MC, VI
		// and MD return null.
		switch (type) {
			case "MC":
				result = context.getResources().getDrawable(R.drawable.ic_card_mc);
				break;
			case "VI":
				result = context.getResources().getDrawable(R.drawable.ic_card_vi);
				break;
			case "MD":
				result = context.getResources().getDrawable(R.drawable.ic_card_md);
				break;
		}

		return result;
	}
}
