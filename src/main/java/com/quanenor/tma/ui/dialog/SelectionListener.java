/*
 * Receives the items checked in the preferences picker when its confirm button is pressed.
 */
package com.quanenor.tma.ui.dialog;

import java.util.ArrayList;

public interface SelectionListener {
    void onItemsSelected(ArrayList items);
}
