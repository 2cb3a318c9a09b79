/*
 * Tapping a history row passes that row's address, read from the history adapter by position, to
 * the owning view's address listener.
 */
package com.quanenor.tma.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.lib.api.http.type.Address;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final EditAddressView view;

    HistoryItemClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        view.addressListener.onAddressSelected((Address) view.historyAdapter.getItem(position));
    }
}
