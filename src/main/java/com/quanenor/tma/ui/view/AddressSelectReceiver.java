/*
 * Broadcast receiver that acts on a suggestion-list row picked elsewhere. A viewType of 0 copies
 * that row's street line into the search field. A viewType of 1 selects the address through the
 * owning view.
 */
package com.quanenor.tma.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanenor.lib.api.http.type.Address;

class AddressSelectReceiver extends BroadcastReceiver {

    final EditAddressView view;

    AddressSelectReceiver(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        // Missing extras default to -1. That value matches neither branch or fails the position
        // check, so the broadcast is ignored.
        int viewType = i.getIntExtra("viewType", -1);
        int itemPosition = i.getIntExtra("itemPosition", -1);

        if (viewType == 0) {
            if (itemPosition >= 0) {
                Address addr = (Address) view.suggestionList.getItemAtPosition(itemPosition);
                view.searchEdit.setText(addr.getStreetLine());
                // Places the cursor after the inserted text.
                view.searchEdit.setSelection(addr.getStreetLine().length());
            }
        } else if (viewType == 1) {
            if (itemPosition >= 0) {
                Address addr = (Address) view.suggestionList.getItemAtPosition(itemPosition);
                view.selectAddress(addr);
            }
        }
    }
}
