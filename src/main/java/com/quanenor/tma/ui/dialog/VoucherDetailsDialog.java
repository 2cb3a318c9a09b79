/*
 * onCreate fills the voucher dialog from the VoucherAccount and the limits passed to the
 * constructor, plus any button texts and listeners set beforehand through the setters. The button
 * and cancel listener classes read the package-visible listener fields and follow the same button
 * rules as MessageDialog. Limits whose status passes VoucherApi.isTransientError go into a list
 * sized to its rows. QrCodeLoadTask then fetches the QR image and fills the image view when the
 * download ends.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.tma.ui.adapter.VoucherAccountLimitAdapter;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

/**
 * Shows the name, phone and formatted card number of a VoucherAccount, an optional list of limits, and
 * a QR image loaded in the background.
 */
public class VoucherDetailsDialog extends Dialog {

    /**
     * Read by VoucherPositiveListener, VoucherNegativeListener and VoucherCancelListener. They
     * must be set before the dialog is created, because onCreate decides from them whether the
     * negative button is shown.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    CharSequence positiveText = null;
    CharSequence negativeText = null;

    private VoucherAccount voucher;
    /**
     * Expected to hold VoucherAccount elements. Null or empty hides the limits label and list.
     */
    private ArrayList limits;

    public VoucherDetailsDialog(Context context, VoucherAccount voucher, ArrayList limits) {
        super(context);
        this.voucher = voucher;
        this.limits = limits;
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        // The text is resolved from its resource id at once and applied in onCreate.
        positiveText = this.getContext().getText(textId);
    }

    /**
     * Adjust the height of the ListView to fit all items, up to a maximum height.
     * @param listView ListView with items.
     * @param maxHeight Maximum height of ListView.
     * @return True if size was adjusted.
     */
    protected boolean adjustListViewHeight(ListView listView, int maxHeight) {

        boolean adjusted = false;
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter nothing is measured and false is returned. An empty adapter still
        // returns true, with a height of 0.
        if(listAdapter != null) {

            int totalHeight = 0;
            for (int i = 0, l = listAdapter.getCount(); i < l; ++i) {
                // Each row is inflated fresh, with no recycled view, and measured without
                // constraints, so its natural height is added.
                View item = listAdapter.getView(i, null, listView);
                item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += item.getMeasuredHeight();
            }

            // One divider between each pair of rows; none with an empty adapter.
            int dividersHeight = listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            totalHeight += dividersHeight;

            // Example: three 60 px rows with 2 px dividers give 180 + 4 = 184. With maxHeight 150
            // the list is capped at 150 and its rows scroll.
            params.height = totalHeight <= maxHeight ? totalHeight : maxHeight;

            listView.setLayoutParams(params);
            // Asks for a new layout pass so the changed height takes effect.
            listView.requestLayout();
            adjusted = true;
        }

        return adjusted;
    }


    /**
     * Setting a negative listener is what makes the negative button and its separator visible in
     * onCreate.
     */
    public void setNegativeButton(int messageId, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        negativeText = this.getContext().getText(messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_voucher_account_details);

        // Widens the dialog window to the full screen width.
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lps);

        TextView code = (TextView) this.findViewById(R.id.qr_code_tv);

        TextView company = (TextView) this.findViewById(R.id.voucher_details_dialog_company_tv);
        TextView job = (TextView) this.findViewById(R.id.voucher_details_dialog_job_name_tv);
        TextView limitsLabel = (TextView) this.findViewById(R.id.voucher_details_dialog_limits_label_tv);
        ListView limitsList = (ListView) this.findViewById(R.id.voucher_details_dialog_limits_lv);

        // A null or empty company, and likewise job, leaves the layout's own text in place.
        if (voucher.company != null && voucher.company.length() > 0) {
            company.setText(voucher.company);
        }

        if (voucher.job != null && voucher.job.length() > 0) {
            job.setText(voucher.job);
        }

        // AppUtils formats the key before display. A null key leaves the code view as laid out.
        if (voucher.key != null) {
            code.setText(AppUtils.formatCardNumber(voucher.key));
        }

        // Visibility depends on the limits passed in, not on how many pass the filter below, so
        // the section can show with no rows.
        if (limits != null && !limits.isEmpty()) {
            VoucherAccountLimitAdapter adapter = new VoucherAccountLimitAdapter(this.getContext(), new ArrayList());
            limitsList.setAdapter(adapter);

            for (VoucherAccount limit : (ArrayList<VoucherAccount>)limits) {
                // Only limits whose status VoucherApi.isTransientError accepts are added to the
                // list.
                if (VoucherApi.isTransientError(limit.status)) {
                    adapter.add(limit);
                }
            }

            // The adapter is notified once after all adds, and the height is measured only
            // afterwards, when every row is present.
            adapter.notifyDataSetChanged();
            // The height cap comes from a dimension resource converted to pixels.
            adjustListViewHeight(limitsList, this.getContext().getResources().getDimensionPixelSize(R.dimen.list_view_in_dialog_max_height));

            limitsLabel.setVisibility(View.VISIBLE);
            limitsList.setVisibility(View.VISIBLE);
        } else {
            limitsLabel.setVisibility(View.GONE);
            limitsList.setVisibility(View.GONE);
        }

        Button postive = (Button) this.findViewById(R.id.right_bottom_btn);
        postive.setOnClickListener(new VoucherPositiveListener(this));
        if (positiveText != null) {
            postive.setText(positiveText);
        }

        Button negative = (Button) this.findViewById(R.id.left_bottom_btn);
        negative.setOnClickListener(new VoucherNegativeListener(this));
        if (negativeText != null) {
            negative.setText(negativeText);
        }

        // As in MessageDialog, the negative button and separator appear only when a negative
        // listener was set.
        if (negativeListener == null) {
            findViewById(R.id.separator).setVisibility(View.GONE);
            negative.setVisibility(View.GONE);
        }

        // A cancel, such as the back button, is reported to the negative listener as well.
        this.setOnCancelListener(new VoucherCancelListener(this));

        ImageView view = (ImageView) findViewById(R.id.imageView);
        ImageView loader = (ImageView) findViewById(R.id.loader_iv);
        // Loads the QR bitmap off the main thread; voucher.qrUrl is what is passed to the
        // download.
        new QrCodeLoadTask(this, voucher.qrUrl, view, loader).execute();
    }
}
