/*
 * Shows each ServerMessage's text in a single TextView row and uses the message's code as the item
 * id. Because hasStableIds returns true, each code has to stay with its message and differ between
 * items. Two messages with the same code would share one id.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.ServerMessage;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

public class PreferenceAdapter extends ArrayAdapter{

	private LayoutInflater inflater;
	
	public PreferenceAdapter(Context context, ArrayList<ServerMessage> list) {
		super(context, 0, list);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public long getItemId(int position) {
		return ((ServerMessage)getItem(position)).code;
	}

	@Override
    public View getView(final int _position, View _convertView, ViewGroup _parent) {
		TextView v;
        if (_convertView == null) {
        	v = (TextView)inflater.inflate(R.layout.adapter_preference, _parent, false);
        } else {
        	// A recycled view is cast to TextView, so the adapter_preference root must be a
        	// TextView.
        	v = (TextView)_convertView;
        }

        v.setText(((ServerMessage)getItem(_position)).text);
        
        return v;
	}
}
