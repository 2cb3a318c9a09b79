/*
 * Click handler for a row's map button; it reduces the TaxiOrder at its position to an Order of
 * order id and corporate id and hands it to the adapter's listener, if one is set.
 */
package com.quanenor.tma.ui.adapter;

import android.view.View;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

class MapClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final int position;

    MapClickListener(OrderAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onShowMap(new Order(((TaxiOrder) adapter.getItem(
                    position)).orderId, ((TaxiOrder) adapter.getItem(position)).corporateId));

    }
}
