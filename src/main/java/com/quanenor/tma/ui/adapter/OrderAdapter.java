/*
 * Renders TaxiOrder items as rows with a status label, four step icons, pickup and destination
 * addresses, a pickup date and cancel, map and duplicate buttons. getView reuses rows through an
 * OrderHolder kept as the view tag, then derives almost everything from the order's status code.
 * getStateText picks the label, setStepsForState picks a step type for each icon, and
 * getStepDrawable and getStepBackground turn those into images. A final branch chooses which
 * buttons and separators show, and clicks go through listener objects that look the order up by
 * position.
 */
package com.quanenor.tma.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.List;

public class OrderAdapter extends ArrayAdapter {
    /**
     * Package-visible so the click listener classes can check and call it; may be null, in which
     * case button clicks do nothing.
     */
    OrderActionListener listener;
    private Context context;

    public OrderAdapter(Context context, OrderActionListener listener, List objects) {
        super(context, R.layout.adapter_current_order, objects);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Maps a status code to its label; several codes share one, 3 and 11 both reading as waiting
     * for approval and 4, 5 and 12 as in progress, and any code outside 0 to 14 gets the unknown
     * label.
     */
    private String getStateText(int state) {
        String stateText;
        switch (state) {
            case 0:
                stateText = context.getString(R.string.current_order_state_new);
                break;
            case 1:
                stateText = context.getString(R.string.current_order_state_term);
                break;
            case 2:
                stateText = context.getString(R.string.current_order_state_waiting_on_taxi);
                break;
            case 3:
            case 11:
                stateText = context.getString(
                        R.string.current_order_state_waiting_for_approval);
                break;
            case 4:
            case 5:
            case 12:
                stateText = context.getString(R.string.current_order_state_in_progress);
                break;
            case 6:
                stateText = context.getString(R.string.current_order_state_closed);
                break;
            case 7:
            case 8:
                stateText = context.getString(R.string.current_order_state_canceled);
                break;
            case 9:
                stateText = context.getString(R.string.current_order_state_resignation);
                break;
            case 10:
                stateText = context.getString(R.string.current_order_state_deleted);
                break;
            case 13:
                stateText = context.getString(R.string.current_order_state_no_taxi);
                break;
            case 14:
                stateText = context.getString(R.string.current_order_state_customer_in_car);
                break;
            default:
                stateText = context.getString(R.string.current_order_state_unknown);
                break;
        }
        return stateText;
    }

    private void setStepIcon(ImageView stepIv, int stepType) {
        stepIv.setImageDrawable(getStepDrawable(stepType));
        stepIv.setBackgroundResource(getStepBackground(stepType));
    }

    /**
     * Chooses step types for the four icons from the status code. For example code 4 gives 3, 3,
     * 2, 4: steps one and two get the disabled ok icon, step three the ok icon and step four the
     * waiting icon. Code 1 puts the term icon first; codes 7 to 10 and 13 give three disabled
     * error icons then an error icon; unknown codes show four waiting icons.
     */
    private void setStepsForState(OrderHolder holder, int state) {
        switch (state) {
            case 0:
                setStepIcons(holder, 2, 4, 4, 4);
                break;
            case 1:
                setStepIcons(holder, 5, 4, 4, 4);
                break;
            case 2:
            case 3:
            case 11:
                setStepIcons(holder, 3, 2, 4, 4);
                break;
            case 4:
            case 5:
            case 12:
            case 14:
                setStepIcons(holder, 3, 3, 2, 4);
                break;
            case 6:
                setStepIcons(holder, 3, 3, 3, 2);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                setStepIcons(holder, 1, 1, 1, 0);
                break;
            default:
                setStepIcons(holder, 4, 4, 4, 4);
                break;
        }

    }

    private void setStepIcons(OrderHolder holder, int stepType1, int stepType2, int stepType3, int stepType4) {
        setStepIcon(holder.step1Iv, stepType1);
        setStepIcon(holder.step2Iv, stepType2);
        setStepIcon(holder.step3Iv, stepType3);
        setStepIcon(holder.step4Iv, stepType4);
    }

    /**
     * Step types 0, 1, 2, 3 and 5 get the circle background; type 4 and any other value get
     * resource 0, which removes the background.
     */
    private int getStepBackground(int stepType) {
        int background;
        switch (stepType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                background = R.drawable.circle;
                break;
            default:
                background = 0;
                break;
        }
        return background;
    }

    /**
     * Type 4 and any unlisted value fall to the waiting icon, so this and getStepBackground treat
     * unknown types alike.
     */
    private Drawable getStepDrawable(int stepType) {
        Drawable drawable;
        switch (stepType) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_error);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_error_disabled);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_ok);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_ok_disabled);
                break;
            case 5:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_term);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.ic_status_waiting);
                break;
        }
        return drawable;
    }

    /**
     * Every visibility set in one branch below is also set in the others, so a recycled row never
     * keeps the buttons or blocks of an earlier order.
     */
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View view = itemView;
        final OrderHolder holder;
        // The layout must contain all these ids, since later calls use the cached views without
        // null checks.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_current_order, parent, false);
            holder = new OrderHolder();
            holder.stateTv = (TextView) view.findViewById(R.id.state_tv);
            holder.addressFromTv = (TextView) view.findViewById(R.id.address_from_tv);
            holder.addressToTv = (TextView) view.findViewById(R.id.address_to_tv);
            holder.addressToBlock = view.findViewById(R.id.address_to_block);
            holder.pickupDateTv = (TextView) view.findViewById(R.id.pickup_date_tv);
            holder.cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
            holder.duplicateBtn = (Button) view.findViewById(R.id.duplicate_btn);
            holder.mapBtn = (Button) view.findViewById(R.id.map_btn);
            holder.step1Iv = (ImageView) view.findViewById(R.id.step_1_iv);
            holder.step2Iv = (ImageView) view.findViewById(R.id.step_2_iv);
            holder.step3Iv = (ImageView) view.findViewById(R.id.step_3_iv);
            holder.step4Iv = (ImageView) view.findViewById(R.id.step_4_iv);
            holder.separator1 = view.findViewById(R.id.separator_1);
            holder.separator2 = view.findViewById(R.id.separator_2);

            view.setTag(holder);
        } else {
            holder = (OrderHolder) view.getTag();            
        }

        // listeners are bound on every call so recycled rows act on their current position
        holder.cancelBtn.setOnClickListener(new CancelClickListener(this, position));
        holder.mapBtn.setOnClickListener(new MapClickListener(this, position));
        holder.duplicateBtn.setOnClickListener(new DuplicateClickListener(this, position));

        holder.stateTv.setText(getStateText(((TaxiOrder) getItem(position)).status.code));
        setStepsForState(holder, ((TaxiOrder) getItem(position)).status.code);

        holder.addressFromTv.setText(((TaxiOrder) getItem(position)).getPickupAddress().toString());
        // An empty destination text hides the whole destination block; otherwise the text is set
        // and the block shown again, since a recycled row may have hidden it.
        if (((TaxiOrder) getItem(position)).getDestinationAddress().toString().isEmpty())
            holder.addressToBlock.setVisibility(View.GONE);
        else {
            holder.addressToTv.setText(((TaxiOrder) getItem(position)).getDestinationAddress().toString());
            holder.addressToBlock.setVisibility(View.VISIBLE);
        }

        holder.pickupDateTv.setText(DateHelper.formatDisplayDate(getContext(), ((TaxiOrder) getItem(position)).pickupTime));

        // Codes 1 and 2 allow cancel only; 4 and 12 allow cancel, plus map in app mode 2; 14 hides
        // cancel and shows map only in mode 2 with a complete destination; every other code hides
        // cancel, map and both separators. The duplicate button's visibility is never changed
        // here.
        int stateCode = ((TaxiOrder) getItem(position)).status.code;
        if (stateCode == 1 || stateCode == 2) {
            holder.cancelBtn.setVisibility(View.VISIBLE);
            holder.mapBtn.setVisibility(View.GONE);
            holder.separator1.setVisibility(View.VISIBLE);
            holder.separator2.setVisibility(View.GONE);
        } else if (stateCode == 4 || stateCode == 12) {
            holder.cancelBtn.setVisibility(View.VISIBLE);
            // Example: code 12 in mode 2 shows cancel, map and both separators; in any other mode
            // map and separator1 are hidden.
            holder.mapBtn.setVisibility(App.getInstance().getMode() == 2 ? View.VISIBLE : View.GONE);
            holder.separator1.setVisibility(App.getInstance().getMode() == 2 ? View.VISIBLE : View.GONE);
            holder.separator2.setVisibility(View.VISIBLE);
        } else if (stateCode == 14) {//CUSTOMER_ON_BOARD
            holder.cancelBtn.setVisibility(View.GONE);
            // Both conditions are needed: mode 2 with an incomplete destination still hides map
            // and separator1.
            if (App.getInstance().getMode() == 2 && ((TaxiOrder) getItem(position)).getDestinationAddress().isComplete()) {
                holder.mapBtn.setVisibility(View.VISIBLE);
                holder.separator1.setVisibility(View.VISIBLE);
            }
            else {
                holder.mapBtn.setVisibility(View.GONE);
                holder.separator1.setVisibility(View.GONE);
            }
            holder.separator2.setVisibility(View.VISIBLE);
        } else {
            holder.cancelBtn.setVisibility(View.GONE);
            holder.mapBtn.setVisibility(View.GONE);
            holder.separator1.setVisibility(View.GONE);
            holder.separator2.setVisibility(View.GONE);
        }

        return view;
    }

}
