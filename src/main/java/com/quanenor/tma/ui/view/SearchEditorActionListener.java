/*
 * Keyboard Done handler that selects the only suggestion when exactly one is showing.
 */
package com.quanenor.tma.ui.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final EditAddressView view;

    SearchEditorActionListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // This counts the row views currently laid out in the list, not the adapter's items.
            if (view.suggestionList.getChildCount() == 1) {
                Address addr = (Address) view.suggestionList.getItemAtPosition(0);
                view.selectAddress(addr);
            }
        }
        // Returning false lets the editor's default Done handling still run.
        return false;
    }
}
