/*
 * Sorts addresses by their flags value, highest first.
 */
package com.quanenor.tma.ui.view;

import com.quanenor.lib.api.http.type.Address;

import java.util.Comparator;

public class AddressComparator implements Comparator<Address> {

    @Override
    public int compare(Address lhs, Address rhs) {
        return compareAddresses(lhs, rhs);
    }

    public int compareAddresses(Address a1, Address a2) {
        // For flags 3 and 1 this returns -2, so the address with flags 3 sorts first.
        return a2.flags - a1.flags;
    }
}
