/*
 * Builds one order per state from 0 to 15 and renders each through OrderAdapter. For each row it
 * collects the state label and whether the cancel button shows, then compares the two joined
 * strings with the expected grouping.
 */
package com.quanenor.tma.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The states OrderAdapter groups under one label, and those it offers to cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {

    @Test
    public void statesShareLabelsByGroupAndOnlyOpenOnesCanBeCancelled() {
        List<TaxiOrder> orders = new ArrayList<TaxiOrder>();
        // Sixteen orders, one per state, so a row's position equals its state number.
        for (int state = 0; state <= 15; state++) {
            TaxiOrder order = new TaxiOrder();
            order.status = new OrderStatus(state);
            orders.add(order);
        }
        OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication(), null, orders);
        String labels = "";
        String cancellable = "";
        for (int state = 0; state <= 15; state++) {
            // With no view to reuse (null), each row is built fresh and cannot inherit another
            // state's label or button visibility.
            View row = adapter.getView(state, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            labels += ((TextView) row.findViewById(R.id.state_tv)).getText() + ";";
            if (row.findViewById(R.id.cancel_btn).getVisibility() == View.VISIBLE) {
                cancellable += state + " ";
            }
        }
        // Read by position: 4, 5 and 12 share "Taxi on its way", 3 and 11 share "Waiting for
        // approval", 7 and 8 share "Canceled", and 15 falls to "Unknown state".
        assertEquals("New;Booked for later;Looking for a taxi;Waiting for approval;Taxi on its way;Taxi on its way;"
                + "Completed;Canceled;Canceled;Canceled by you;Deleted;Waiting for approval;Taxi on its way;"
                + "No taxi available;Customer in the car;Unknown state;", labels);
        assertEquals("1 2 4 12 ", cancellable);
    }
}
