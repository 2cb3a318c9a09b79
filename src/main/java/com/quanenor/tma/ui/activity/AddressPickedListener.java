/*
 * Receives the address the user picks in the refine dialog opened by PickAddressClickListener and
 * stores it as the destination on that listener's activity.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.dialog.AddressRefineListener;

class AddressPickedListener implements AddressRefineListener {

    final PickAddressClickListener owner;
    AddressPickedListener(PickAddressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAddressRefined(Address address) {
        owner.activity.setToAddress(address);
    }
}
