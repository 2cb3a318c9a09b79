/*
 * Lets the user correct the house number of an Address. onCreate shows the whole address and an
 * edit field prefilled with the current number, and the confirm listener reads the field back
 * through getEditedAddress. The dialog edits the caller's Address object in place rather than
 * working on a separate one.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.warszawasimtaxi.R;

public class RefineAddressDialog extends Dialog {

    private Address address;
    private TextView addressView;
    private EditText buildingNumberView;

    /**
     * Package-visible for RefineAddressConfirmListener; set through setCallback before confirming.
     */
    AddressRefineListener callback;

    public RefineAddressDialog(Context context, Address address) {
        super(context);
        this.address = address;
    }

    /**
     * Overwrites houseNumber on the stored instance and returns that same object, so the caller's
     * Address changes too. An empty field stores an empty string.
     */
    final Address getEditedAddress() {
        address.houseNumber = buildingNumberView.getText().toString();
        return address;
    }

    public void setCallback(AddressRefineListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_refine_address);

        // Widens the dialog window to the full screen width, so the address and the edit field get
        // more room.
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lps);

        addressView = (TextView) this.findViewById(R.id.address_tv);
        buildingNumberView = (EditText) this.findViewById(R.id.building_number_et);

        addressView.setText(address.toString());
        buildingNumberView.setText(address.houseNumber);
        // Puts the cursor after the prefilled number. houseNumber must not be null here, because
        // its length is read.
        buildingNumberView.setSelection(address.houseNumber.length());

        Button postive = (Button) this.findViewById(R.id.right_bottom_btn);
        postive.setOnClickListener(new RefineAddressConfirmListener(this));

        Button negative = (Button)this.findViewById(R.id.left_bottom_btn);
        negative.setOnClickListener(new RefineAddressCancelListener(this));
    }
}
