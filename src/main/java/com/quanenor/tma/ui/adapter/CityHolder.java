/*
 * Caches the city TextView of one CityAdapter row, kept as the row's tag.
 */
package com.quanenor.tma.ui.adapter;

import android.widget.TextView;

class CityHolder {
    TextView cityNameTv;
}
