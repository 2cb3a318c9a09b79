package com.quanenor.tma.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a leading "+" in front of a typed phone number; getPhoneNumber strips it again.
 */
class PhoneNumberTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneNumberTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is left empty. The "+" is added only once something has been typed.
        if (s.length() > 0 && s.charAt(0) != '+') {
            // The insert triggers afterTextChanged again. The text now starts with "+", so the
            // second call stops.
            s.insert(0, "+");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
