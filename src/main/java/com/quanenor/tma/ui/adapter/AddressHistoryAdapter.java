/*
 * ArrayAdapter over the given list that reuses recycled rows and keeps each row's TextView in a
 * TextHolder stored as the view's tag.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;

import java.util.List;

/**
 * Lists history addresses as "street no, city", one text row each, in the platform's simple list
 * row.
 */
public class AddressHistoryAdapter extends ArrayAdapter<Address> {
    public AddressHistoryAdapter(Context context, List<Address> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View view = itemView;
        final TextHolder holder;
        // A row is inflated only when none is recycled; storing its TextHolder as the tag lets
        // reused rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new TextHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (TextHolder) view.getTag();
        }
        // The row text is whatever Address.toString returns; a null item would throw here.
        holder.textView.setText(getItem(position).toString());
        return view;
    }
}
