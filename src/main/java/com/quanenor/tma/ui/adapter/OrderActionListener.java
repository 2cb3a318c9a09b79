/*
 * Actions a host screen performs for an order row's cancel, map and duplicate buttons.
 */
package com.quanenor.tma.ui.adapter;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public interface OrderActionListener {
    void onCancel(Order item);
    void onShowMap(Order item);
    void onDuplicate(TaxiOrder item);
}
