/*
 * Checks how OrderPriorityComparator orders taxi orders: by a group derived from the state, then
 * by pickup time within a group. The seven orders give one state for each group except in
 * progress, which has two (states 4 and 14). The expected order is in progress, waiting, new,
 * term, closed, cancelled.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderPriorityComparatorTest {

    /**
     * Builds an order with only an id, a state and a pickup time in milliseconds since the epoch.
     * These are the only fields the comparator is expected to use here.
     */
    private static TaxiOrder order(long id, int state, long pickup) {
        TaxiOrder order = new TaxiOrder();
        order.orderId = id;
        order.status = new OrderStatus(state);
        order.pickupTime = new Date(pickup);
        return order;
    }

    @Test
    public void sortsByStateGroupThenPickupTime() {
        List<TaxiOrder> orders = new ArrayList<TaxiOrder>();
        orders.add(order(1, 9, 100));   // cancelled
        orders.add(order(2, 6, 100));   // closed
        orders.add(order(3, 1, 500));   // term
        orders.add(order(4, 0, 300));   // new
        orders.add(order(5, 11, 100));  // waiting
        orders.add(order(6, 14, 900));  // in progress
        orders.add(order(7, 4, 200));   // in progress, earlier pickup

        // Sorts the list in place with the comparator under test.
        Collections.sort(orders, new OrderPriorityComparator());

        // Orders 7 and 6 share the in-progress group, and 7 comes first because its pickup at 200
        // ms is before 6's at 900 ms. Every other group has one order, so their pickup times do
        // not affect the result.
        long[] expected = {7, 6, 5, 4, 3, 2, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], orders.get(i).orderId);
        }
    }
}
