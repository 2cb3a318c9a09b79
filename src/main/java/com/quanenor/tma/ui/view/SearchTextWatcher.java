/*
 * Text watcher that reacts to each edit of the search field. Non-empty text shows the clear
 * button, filters suggestions by the text and hides the my-location button. Empty text hides the
 * clear button, resets the filter with an empty string and shows the my-location button.
 */
package com.quanenor.tma.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final EditAddressView view;

    SearchTextWatcher(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int l = s.length();
        // INVISIBLE, unlike GONE, keeps the clear button's space in the layout.
        int visibility = l > 0 ? View.VISIBLE : View.INVISIBLE;
        view.clearButton.setVisibility(visibility);

        if (l > 0) {
            view.suggestionAdapter.getFilter().filter(s);
            view.myLocationButton.setVisibility(View.GONE);
        } else {
            view.suggestionAdapter.getFilter().filter("");
            view.myLocationButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
