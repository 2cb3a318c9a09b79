/*
 * Provides an address picker with two modes: search, with a text field and a suggestion list, and
 * history, which lists favourite addresses sorted by AddressComparator. init inflates the layout
 * and attaches helper listener objects that hold this view and use its protected fields.
 * updateModeIcons switches between the two modes. A chosen address reaches the caller through
 * selectAddress and the AddressSelectionListener. The owner must call unregisterReceiver only
 * after registerReceiver.
 */
package com.quanenor.tma.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.AddressAutoCompleteAdapter;
import com.quanenor.tma.ui.adapter.AddressHistoryAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Collections;

public class EditAddressView extends LinearLayout {

    protected Context context;
    protected EditText searchEdit;
    protected ImageButton clearButton;
    protected ImageView searchIcon;
    protected ImageView favoriteIcon;

    protected View searchBar;
    protected View historyView;

    protected ListView historyList;
    protected ArrayAdapter historyAdapter;

    protected AddressAutoCompleteAdapter suggestionAdapter;
    protected ExpandedListView suggestionList;
    protected RelativeLayout suggestionParent;

    protected Button closeButton;
    protected View myLocationButton;

    /**
     * Must be set before selectAddress receives a non-null address.
     */
    protected AddressSelectionListener addressListener;

    /**
     * Created with the view, but it only receives broadcasts between registerReceiver and
     * unregisterReceiver.
     */
    BroadcastReceiver selectionReceiver = new AddressSelectReceiver(this);

    public EditAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditAddressView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Mode 1 shows the search bar and hides the history list; any other value does the reverse.
     * The icons follow suit: the active mode's icon is enabled and the other is disabled.
     */
    void updateModeIcons(int source) {
        if (source == 1) {
            searchBar.setVisibility(View.VISIBLE);
            searchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search));
            historyView.setVisibility(GONE);
            favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_disabled));
        } else {
            searchBar.setVisibility(View.GONE);
            searchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search_disabled));
            historyView.setVisibility(View.VISIBLE);
            favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
        }
    }

    /**
     * Inflates the layout into this view, then binds each child and its handler. The suggestion
     * adapter gets its list view before it is attached, and the history adapter starts with an
     * empty list.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_edit_address, this, true);

        closeButton = (Button) findViewById(R.id.close_btn);

        clearButton = (ImageButton) findViewById(R.id.del_search_btn);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        myLocationButton = findViewById(R.id.my_location_btn);
        myLocationButton.setOnClickListener(new CurrentLocationClickListener(this));

        suggestionList = (ExpandedListView) findViewById(R.id.search_autocomplete_list);

        suggestionAdapter = new AddressAutoCompleteAdapter(this.context, true);
        suggestionAdapter.setListView(suggestionList);
        // The first search lists at most one address.
        suggestionAdapter.setResultLimit(1);
        suggestionList.setAdapter(suggestionAdapter);

        suggestionParent = (RelativeLayout) findViewById(R.id.expanded_listview_parent);

        searchEdit = (EditText) findViewById(R.id.search_act_search_et);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchBar = findViewById(R.id.search);
        historyView = findViewById(R.id.history_addresses);
        searchIcon = (ImageView) findViewById(R.id.search_iv);
        searchIcon.setOnClickListener(new SearchModeClickListener(this));
        favoriteIcon = (ImageView) findViewById(R.id.history_addresses_iv);
        favoriteIcon.setOnClickListener(new HistoryModeClickListener(this));

        historyAdapter = new AddressHistoryAdapter(this.context, new ArrayList<Address>());
        historyList = (ListView) findViewById(R.id.history_addresses_lv);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        historyList.setOnItemLongClickListener(new HistoryLongClickListener(this));

        // isInEditMode is true in the layout editor preview. Only real views load favourites, add
        // the dropdown layout listener and start in search mode.
        if (!isInEditMode()) {
            loadHistory();
            setupLayoutListener();

            updateModeIcons(1);
        }
    }

    private void setupLayoutListener() {
        // Adds the listener only when the suggestion parent was found in the layout.
        if (suggestionParent != null) {
            suggestionParent.getViewTreeObserver().addOnGlobalLayoutListener(new DropdownLayoutListener(this));
        }

    }

    /**
     * Registers selectionReceiver for one action string on the stored context; each call must be
     * balanced by one unregisterReceiver.
     */
    public void registerReceiver() {
        context.registerReceiver(selectionReceiver, new IntentFilter("broadcast.place_auto_complete_adapter_item_selected"));
    }

    /**
     * Forwards only non-null addresses; a null address is ignored.
     */
    public void selectAddress(Address address) {
        if (address != null) {
            addressListener.onAddressSelected(address);
        }
    }

    /**
     * Android throws IllegalArgumentException if the receiver is not registered, so call this only
     * after registerReceiver.
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(selectionReceiver);
    }

    /**
     * Rebuilds the history list: it clears the adapter, sorts the list from App in place and adds
     * each address in that order, then notifies once. A null list leaves the history empty.
     */
    protected void loadHistory() {
        historyAdapter.clear();

        ArrayList<Address> addresses = App.getInstance().getFavoriteAddresses();

        if (addresses != null) {
            Collections.sort(addresses, new AddressComparator());
            for (Address a : addresses) {
                historyAdapter.add(a);
            }
        }

        historyAdapter.notifyDataSetChanged();
    }

    /**
     * A null listener is ignored, so the current one cannot be cleared this way.
     */
    public void setOnAddressChangeListener(AddressSelectionListener listener) {
        if (listener != null) {
            addressListener = listener;
        }
    }

    /**
     * Ignored for a null listener or when the layout has no close button.
     */
    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        if (listener != null && closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * A complete address fills the field with its street line and puts the cursor at its end; null
     * or incomplete input clears the field. Setting text notifies the attached SearchTextWatcher,
     * just as typing does.
     */
    public void setSearchAddress(Address address) {
        if (address != null && address.isComplete()) {
            searchEdit.setText(address.getStreetLine());
            searchEdit.setSelection(address.getStreetLine().length());
        } else {
            searchEdit.setText(null);
        }
    }

}
