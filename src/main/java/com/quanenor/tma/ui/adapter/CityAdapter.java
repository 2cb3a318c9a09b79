/*
 * Shows each Corporate item's city in one TextView per row, using the adapter_call layout. A newly
 * inflated row stores a CityHolder as its tag so recycled rows skip findViewById. Every item must
 * be a Corporate, since getView casts it.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

/**
 * Lists Corporate items by their description. The class reuses the adapter_call layout, which
 * must contain city_name_tv.
 */
public class CityAdapter extends ArrayAdapter {
    public CityAdapter(Context context, List objects) {
        super(context, R.layout.adapter_call, objects);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View view = itemView;
        final CityHolder holder;
        // A null itemView means no row is available for reuse, so a new one is inflated without
        // attaching it to parent, which the list does itself.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_call, parent, false);
            holder = new CityHolder();
            holder.cityNameTv = (TextView) view.findViewById(R.id.city_name_tv);
            view.setTag(holder);
        } else {
            holder = (CityHolder) view.getTag();
        }
        holder.cityNameTv.setText(((Corporate) getItem(position)).city);
        return view;
    }
}
