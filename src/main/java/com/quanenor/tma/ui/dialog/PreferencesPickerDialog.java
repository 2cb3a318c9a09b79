/*
 * Lets the user pick several vehicle types. The constructor receives the items already selected.
 * onCreate lists every type from the app, checks each row whose code matches a selected item, and
 * wires the confirm and cancel buttons. On confirm, getCheckedItems maps the list's checked ids
 * back to items by code and hands them to the SelectionListener.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quanenor.lib.api.http.type.ServerMessage;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.PreferenceAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

public class PreferencesPickerDialog extends Dialog {

    /**
     * Expected to hold ServerMessage elements, since onCreate casts it that way; only their codes
     * are compared.
     */
    private final ArrayList selectedItems;
    private ArrayAdapter adapter;
    private ListView listView;

    /**
     * Package-visible so PickerConfirmListener can call it. If it stays null, confirming only
     * closes the dialog.
     */
    SelectionListener callback;

    public PreferencesPickerDialog(Context context, ArrayList selectedItems) {
        super(context);
        this.selectedItems = selectedItems;
    }

    /**
     * Compares the list's checked item ids with each item's code, so it finds rows only if the
     * adapter reports an item's code as its id. For example, ids {3, 7} return the items with
     * codes 3 and 7, in id order. Duplicate codes add every matching item.
     */
    final ArrayList getCheckedItems() {
        // listView is assigned only in onCreate, so this may only run after the dialog has been
        // created.
        long[] indexes = listView.getCheckedItemIds();
        ArrayList arrayList = new ArrayList();
        for(long id : indexes) {
            for(int i = 0; i < adapter.getCount(); ++i) {
                if (((ServerMessage) adapter.getItem(i)).code == id) {
                    arrayList.add(adapter.getItem(i));
                }
            }
        }
        return arrayList;
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_preferences_picker);

        listView = (ListView) this.findViewById(R.id.preferences_lv);

        // Unchecked cast: getVehicleTypes must hold ServerMessage elements or the loop below throws
        // ClassCastException.
        ArrayList<ServerMessage> items = (ArrayList<ServerMessage>)App.getInstance().getVehicleTypes();

        // The adapter starts empty and receives each vehicle type in turn, keeping the app's list
        // out of the adapter.
        adapter = new PreferenceAdapter(this.getContext(), new ArrayList());
        for (ServerMessage item : items) {
            adapter.add(item);
        }

        listView.setAdapter(adapter);

        // Rows are matched by code, not by object identity, so selected items may be separate
        // instances from the ones the app returns.
        for (ServerMessage selected : (ArrayList<ServerMessage>)selectedItems) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                if (((ServerMessage)adapter.getItem(i)).code == selected.code) {
                    listView.setItemChecked(i, true);
                }
            }
        }

        // The two buttons use their layout labels; only the listeners are attached here.
        Button postive = (Button) this.findViewById(R.id.right_bottom_btn);
        postive.setOnClickListener(new PickerConfirmListener(this));

        Button negative = (Button)this.findViewById(R.id.left_bottom_btn);
        negative.setOnClickListener(new PickerCancelListener(this));
    }
}
