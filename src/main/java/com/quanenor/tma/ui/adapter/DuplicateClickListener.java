/*
 * Click handler for a row's duplicate button that passes the whole TaxiOrder at its position to
 * the adapter's listener, if one is set.
 */
package com.quanenor.tma.ui.adapter;

import android.view.View;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

class DuplicateClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final int position;

    DuplicateClickListener(OrderAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onDuplicate((TaxiOrder) adapter.getItem(position));

    }
}
