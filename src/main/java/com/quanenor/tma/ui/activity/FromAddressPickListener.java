/*
 * Receives the refined pickup address from the dialog and stores it on the activity through
 * setFromAddress with false.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.dialog.AddressRefineListener;

class FromAddressPickListener implements AddressRefineListener {
    final FromAddressClickListener parent;

    FromAddressPickListener(FromAddressClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAddressRefined(Address address) {
        parent.activity.setFromAddress(address, false);
    }
}
