package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

import java.util.Comparator;

/**
 * Orders the list by the groups of OrderAdapter's steps: in progress, waiting for a taxi, new or
 * term, closed, then cancelled or failed; within a group the earliest pickup comes first.
 */
class OrderPriorityComparator implements Comparator<TaxiOrder> {

    private static int rank(int state) {
        switch (state) {
            case 4:
            case 5:
            case 12:
            case 14:
                return 0;
            case 2:
            case 3:
            case 11:
                return 1;
            case 0:
            case 1:
                return 2;
            case 6:
                return 3;
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                return 4;
            // Any code not listed gets 5, so unknown states sort after cancelled ones.
            default:
                return 5;
        }
    }

    @Override
    public int compare(TaxiOrder a, TaxiOrder b) {
        // Ranks lie between 0 and 5, so the subtraction cannot overflow.
        int byRank = rank(a.status.code) - rank(b.status.code);
        if (byRank != 0) {
            return byRank;
        }
        // This is reached only on equal rank. Here a.pickupTime must not be null.
        return a.pickupTime.compareTo(b.pickupTime);
    }
}
