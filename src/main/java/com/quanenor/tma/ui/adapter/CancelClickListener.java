/*
 * Click handler for a row's cancel button that reduces the TaxiOrder at its position to an Order
 * of order id and corporate id and hands it to the adapter's listener; with no listener set,
 * clicks do nothing.
 */
package com.quanenor.tma.ui.adapter;

import android.view.View;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

class CancelClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final int position;

    CancelClickListener(OrderAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onCancel(new Order(((TaxiOrder) adapter.getItem(
                    position)).orderId, ((TaxiOrder) adapter.getItem(position)).corporateId));
    }

}
