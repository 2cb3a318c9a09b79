/*
 * A text row that implements Checkable and shows its state as a left checkbox drawable.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.quanenor.tma.ui.widget.UbuntuTextView;
import com.quanenor.tma.warszawasimtaxi.R;

public class PreferenceItem extends UbuntuTextView implements Checkable {
    private boolean checked;

    public PreferenceItem(Context context) {
        super(context);
    }

    public PreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Swaps the left drawable to match the state; this class sets no checkbox drawable until the
     * first call.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setCompoundDrawablesWithIntrinsicBounds(this.checked ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked, 0, 0, 0);
    }

    /**
     * Flips the state through setChecked so that the drawable stays in step.
     */
    @Override
    public void toggle() {
        boolean state = !checked;
        setChecked(state);
    }

}
