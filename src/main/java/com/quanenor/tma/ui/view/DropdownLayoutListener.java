/*
 * One-shot layout listener that caps the suggestion list's height at its parent's measured height
 * once layout has run.
 */
package com.quanenor.tma.ui.view;

import android.view.ViewTreeObserver;

class DropdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditAddressView view;

    DropdownLayoutListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.suggestionList != null) {
            // Unregistering first stops later layout passes from resizing the list again.
            view.suggestionParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            view.suggestionList.setMaxHeight(view.suggestionParent.getMeasuredHeight());
            view.suggestionList.invalidate();
        }
    }

}
