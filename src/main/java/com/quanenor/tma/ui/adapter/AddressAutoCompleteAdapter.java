/*
 * Shows geocoded address suggestions in an autocomplete drop-down, one row per Address with its
 * street line and city. The AddressFilter created with this adapter does the lookup and fills the
 * adapter, reading and resetting resultLimit and resizing listView when it is set. Each row's
 * accept button and address body get an ItemClickListener, which broadcasts the row position and
 * which of the two was tapped.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.view.ExpandedListView;
import com.quanenor.tma.warszawasimtaxi.R;

public class AddressAutoCompleteAdapter extends ArrayAdapter<Address> {

	private final LayoutInflater inflater;
	/**
	 * Created once, so getFilter hands the same filter, bound to this adapter, to every caller.
	 */
	private final Filter filter = new AddressFilter(this);
	/**
	 * Chooses the sign of item ids in getItemId, so ids from two such adapters cannot collide.
	 */
	private final boolean positiveIds;
	private static final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

	private final ForegroundColorSpan colorSpan;
	public ExpandedListView listView;
	/**
	 * -1 means no limit; the filter stops after this many complete addresses and then resets it to
	 * -1, so a value from setResultLimit covers only the next published result.
	 */
	int resultLimit;
	Context context;

	public AddressAutoCompleteAdapter(Context context, boolean positiveIds) {
		super(context, 0);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.positiveIds = positiveIds;
		this.resultLimit = -1;

		this.colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_main));
	}

	public void setResultLimit(int limit) {
		resultLimit = limit;
	}

	/**
	 * When set, the filter calls updateHeight and invalidateViews on it after each publish.
	 */
	public void setListView(ExpandedListView listView) {
		this.listView = listView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down uses the same row layout and click binding as the main list.
		return getView(position, convertView, parent);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public long getItemId(int position) {
		// Ids are never 0: position 2 gives 3 when positiveIds is true and -3 when it is false.
		return positiveIds ? (position + 1) : -position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.autocomplete_list_item, null);
		}
		final TextView streetLabel = (TextView) convertView.findViewById(R.id.search_list_item_text);
		final TextView cityLabel = (TextView) convertView.findViewById(R.id.search_list_item_text2);
		final ImageView divider = (ImageView) convertView.findViewById(R.id.search_list_item_divider);
		final View acceptButton = convertView.findViewById(R.id.search_list_item_accept_button);
		final View addressMainView = convertView.findViewById(R.id.autocomplete_address_view);

		// Only the last row hides its divider; the else branch restores it because recycled rows
		// may have been last before.
		if (position == this.getCount() - 1) {
			divider.setVisibility(View.INVISIBLE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		Address searchItem = getItem(position);

		streetLabel.setText(searchItem.getStreetLine());
		cityLabel.setText(searchItem.city);

		// View type 0 marks the accept button and 1 the address body; a fresh listener replaces
		// the one a recycled row held for its old position.
		bindItemClick(acceptButton, position, 0);
		bindItemClick(addressMainView, position, 1);

		return convertView;
	}

	private void bindItemClick(View view, int position, int viewType) {
		view.setOnClickListener(new ItemClickListener(this, position, viewType));
	}

}
