/*
 * Receives the refined destination address from the dialog and stores it on the activity through
 * setToAddress with false.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.dialog.AddressRefineListener;

class ToAddressPickListener implements AddressRefineListener {
    final ToAddressClickListener parent;

    ToAddressPickListener(ToAddressClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAddressRefined(Address address) {
        parent.activity.setToAddress(address, false);
    }
}
