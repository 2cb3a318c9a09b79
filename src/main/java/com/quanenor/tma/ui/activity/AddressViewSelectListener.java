/*
 * Forwards an address picked in the address selection view to closeEditorWithAddress, the same
 * call the clear button makes with null.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.ui.view.AddressSelectionListener;

class AddressViewSelectListener implements AddressSelectionListener {
    final MainAdvancedActivity activity;

    AddressViewSelectListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(Address address) {
        activity.closeEditorWithAddress(address);
    }
}
