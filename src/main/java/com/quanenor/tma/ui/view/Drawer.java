/*
 * Inflates the navigation drawer layout into itself and gives each of its four buttons its own
 * listener object, which holds this view to reach its context. setCurrentOrdersNumber drives the
 * badge next to the current orders entry.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.tma.warszawasimtaxi.R;

public class Drawer extends LinearLayout {

    /**
     * Kept for listeners such as DrawerNewOrderListener, which start activities from it.
     */
    protected Context context;

    protected TextView currentOrdersView;

    public Drawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.drawer, this, true);

        findViewById(R.id.new_order_btn).setOnClickListener(new DrawerNewOrderListener(this));
        findViewById(R.id.current_orders_btn).setOnClickListener(new OpenOrdersClickListener(this));
        findViewById(R.id.my_profile_btn).setOnClickListener(new OpenProfileClickListener(this));
        findViewById(R.id.call_btn).setOnClickListener(new CorporateCallClickListener(this));

        currentOrdersView = (TextView) findViewById(R.id.current_orders_number);
    }

    /**
     * Zero hides the badge; any other value, including a negative one, is shown as text. Example:
     * 3 shows "3".
     */
    public void setCurrentOrdersNumber(int currentOrdersNumber) {
        if (currentOrdersNumber == 0) {
            currentOrdersView.setVisibility(View.GONE);
        } else {
            currentOrdersView.setText(Integer.toString(currentOrdersNumber));
            currentOrdersView.setVisibility(View.VISIBLE);
        }
    }

}
