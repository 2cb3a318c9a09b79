package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.dialog.AddressRefineListener;

/**
 * Sets the refined address from the dialog as the pickup.
 */
class FromAddressRefinedListener implements AddressRefineListener {

    final AddressPickerClickListener owner;
    FromAddressRefinedListener(AddressPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAddressRefined(Address address) {
        // This goes through setFromAddress, not the fromAddress field the dialog was opened with.
        owner.activity.setFromAddress(address);
    }
}
