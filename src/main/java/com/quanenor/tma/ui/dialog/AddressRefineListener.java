/*
 * Receives the Address whose house number the refine dialog's confirm button has just set.
 */
package com.quanenor.tma.ui.dialog;

import com.quanenor.lib.api.http.type.Address;

public interface AddressRefineListener {
    void onAddressRefined(Address address);
}
