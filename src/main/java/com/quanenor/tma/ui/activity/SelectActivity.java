/*
 * Offers a choice between a basic and an advanced version of the app, handing each button's click
 * to its own listener built with this activity; nothing else happens on create or resume.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Ekran wyboru wersji podstawowej lub zaawansowanej.
 *
 */
public class SelectActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_select);

    // Przyciski
    Button selectMainBtn = (Button) findViewById(R.id.basic_btn);
    Button selectAdvancedBtn = (Button) findViewById(R.id.advanced_btn);

    // Przypisz listenery
    selectMainBtn.setOnClickListener(new SelectMainClickListener(this));
    selectAdvancedBtn.setOnClickListener(new SelectAdvancedClickListener(this));


  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
