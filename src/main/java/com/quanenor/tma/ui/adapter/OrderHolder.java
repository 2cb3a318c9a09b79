/*
 * Caches the child views of one OrderAdapter row, kept as the row's tag so reused rows skip view
 * lookups.
 */
package com.quanenor.tma.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OrderHolder {
    TextView stateTv;
    TextView addressFromTv;
    TextView addressToTv;
    View addressToBlock;
    TextView pickupDateTv;
    Button cancelBtn;
    Button duplicateBtn;
    Button mapBtn;
    ImageView step1Iv;
    ImageView step2Iv;
    ImageView step3Iv;
    ImageView step4Iv;
    View separator1;
    View separator2;
}
