/*
 * Lets the user type an address and pick from at most one autocomplete match, then returns the
 * chosen Address to the caller as the "address" result extra with RESULT_OK. Selections come in
 * through a broadcast receiver that is registered only between onResume and onPause. The launching
 * intent's action sets the title, and an optional "address" extra fills the search field in
 * advance.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.AddressAutoCompleteAdapter;
import com.quanenor.tma.ui.view.ExpandedListView;
import com.quanenor.tma.warszawasimtaxi.R;

public class EnterAddressActivity extends Activity {

    /**
     * One instance is created with the field, registered in onResume and unregistered in onPause.
     * The two calls must stay paired, because unregistering a receiver that is not registered
     * throws.
     */
    BroadcastReceiver selectionReceiver = new AddressSelectedReceiver(this);

    EditText searchEditText;
    AddressAutoCompleteAdapter addressAdapter;
    ImageButton clearButton;

    ExpandedListView resultsList;
    RelativeLayout resultsParent;

    /**
     * The listener is attached only when the results container exists in the layout, and it fires
     * on every global layout pass of that container.
     */
    private void setupLayoutListener() {
        if (resultsParent != null) {
            resultsParent.getViewTreeObserver().addOnGlobalLayoutListener(new DropdownLayoutListener(this));
        }
    }

    /**
     * An address whose text is empty is skipped. Otherwise the street line goes into the field
     * with the caret at its end, and the full address text drives the autocomplete filter.
     */
    void fillAddress(Address address) {
        if (!address.toString().isEmpty()) {
            searchEditText.setText(address.getStreetLine());
            searchEditText.setSelection(address.getStreetLine().length());
            addressAdapter.getFilter().filter(address.toString());
        }
    }

    /**
     * A null selection is ignored and the screen stays open.
     */
    public void onAddressSelected(Address address) {
        if (address != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("address", address));
            finish();
        }
    }

    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_enter_address);

        ((ImageView)findViewById(R.id.back_btn)).setOnClickListener(new CloseAddressClickListener(this));
        
        clearButton = (ImageButton) findViewById(R.id.del_search_btn);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        resultsList = (ExpandedListView) findViewById(R.id.search_autocomplete_list);
        addressAdapter = new AddressAutoCompleteAdapter(this, true);
        addressAdapter.setListView(resultsList);
        // At most one suggestion is listed.
        addressAdapter.setResultLimit(1);
        
        resultsList.setAdapter(addressAdapter);
        
        resultsParent = (RelativeLayout) findViewById(R.id.expanded_listview_parent);

        TextView titleView = (TextView) findViewById(R.id.title_tv);
        // The intent must carry an action: "ActionAddressFrom" picks the pickup title, and any
        // other action picks the destination title.
        if (getIntent().getAction().equals("ActionAddressFrom")) {
            titleView.setText(R.string.begin_address);
        } else {
            titleView.setText(R.string.end_address);
        }

        searchEditText = (EditText) findViewById(R.id.search_act_search_et);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchActionListener(this));

        Address address = getIntent().getParcelableExtra("address");
        if (address != null) {
            // The clear button is shown only when the passed address has text to clear.
            clearButton.setVisibility(address.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            fillAddress(address);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

        setupLayoutListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        unregisterReceiver(selectionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.setScreenName("EnterAddressActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        App.getInstance().ensureSession();

        // Only broadcasts with this action reach selectionReceiver.
        registerReceiver(selectionReceiver, new IntentFilter("broadcast.place_auto_complete_adapter_item_selected"));
    }
}
