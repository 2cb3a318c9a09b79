/*
 * Builds a title-less voucher dialog and wires its three buttons: scan goes to
 * VoucherScanListener, OK to VoucherOkListener and the left button to DismissClickListener. Those
 * handlers read this dialog's package-private fields directly. The text field is set only once
 * onCreate has run.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Dialog for a voucher code that can either be typed in or scanned. The VoucherEntryListener is
 * optional.
 */
public class VoucherAccountDialog extends Dialog {

    VoucherEntryListener voucherListener;
    EditText qrCodeEdit;

    public VoucherAccountDialog(Context context) {
        super(context);
    }

    public void setOnVoucherListener(VoucherEntryListener listener) {
        this.voucherListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_enter_voucher_account);

        Button b = (Button) findViewById(R.id.scan_btn);
        b.setOnClickListener(new VoucherScanListener(this));

        qrCodeEdit = (EditText) findViewById(R.id.qr_code_et);

        Button button = (Button) findViewById(R.id.right_bottom_btn);
        button.setOnClickListener(new VoucherOkListener(this));

        button = (Button) findViewById(R.id.left_bottom_btn);
        button.setOnClickListener(new DismissClickListener(this));
    }

}
