/*
 * Sorts addresses by flags, largest first.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.Address;

import java.util.Comparator;

public class AddressComparator implements Comparator {
    public int compareAddresses(Address a, Address b) {
        // With a.flags 1 and b.flags 3 the result is 2, so b sorts before a.
        return b.flags - a.flags;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAddresses((Address) o1, (Address) o2);
    }
}
