/*
 * Holds a single TextView reference, following the same holder pattern as CityHolder.
 */
package com.quanenor.tma.ui.adapter;

import android.widget.TextView;

class TextHolder {
  TextView textView;
}
