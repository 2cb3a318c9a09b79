/*
 * Callback through which views hand over the address the user chose.
 */
package com.quanenor.tma.ui.view;

import com.quanenor.lib.api.http.type.Address;

public interface AddressSelectionListener {

    public void onAddressSelected(Address address);
}
