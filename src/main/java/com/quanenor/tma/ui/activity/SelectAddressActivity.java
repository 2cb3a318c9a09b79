package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.AddressHistoryAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Ekran wyboru adresu z historii, recznie lub z mapy.
 *
 */
public class SelectAddressActivity extends Activity {
  // Dane -------------------------------------------------------------------------------------------------------------
  ArrayAdapter addressAdapter; // Historia adresów do wyświetlenia na liście

  // Google tracker ---------------------------------------------------------------------------------------------------
  private com.google.android.gms.analytics.Tracker tracker;

  // Wczytaj posortowaną historię adresów do listy
  protected void reloadHistory() {
    // Wyczyścić poprzednie wartości
    addressAdapter.clear();

    // The sort runs on the list App returns, so it may reorder App's own list.
    ArrayList<Address> addresses = App.getInstance().getFavoriteAddresses();
    if (addresses != null) {
      // Clears and refills the adapter each time, so a deleted or added address shows up on
      // resume.
      Collections.sort(addresses, new AddressComparator());
      for (Address address : addresses) {
        addressAdapter.add(address);
      }
    }
    addressAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes 1 and 2 are handled the same way: the chosen address is stored in history and
    // returned.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      // Pobierz Address z Intent
      Address address = (Address) data.getParcelableExtra("address");
      // Zapisz adres w historii
      App.getInstance().addAddress(address);

      // Zatwierdź go
      setResult(RESULT_OK, new Intent().putExtra("address", address));

      // Zamknij ekran
      finish();
    }

    // A cancelled result leaves this screen open.
    if (requestCode == 2 && resultCode == RESULT_OK) {
      // Pobierz obiekt Address z Intent
      Address address = (Address) data.getParcelableExtra("address");
      // Zapisz adres w historii
      App.getInstance().addAddress(address);

      // Zatwierdź go
      setResult(RESULT_OK, new Intent().putExtra("address", address));

      // Zamknij ekran
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tracker = App.getInstance().getTracker();

    setContentView(R.layout.activity_select_address);

    // Przycisk Zamknij
    ImageView closeBtn = (ImageView) findViewById(R.id.back_btn);
    closeBtn.setOnClickListener(new SelectAddressCloseListener(this));

    // Buttons
    Button enterBtn = (Button) findViewById(R.id.manually_btn); // Przycisk "wpisz adres"
    Button mapBtn = (Button) findViewById(R.id.map_btn); // Przycisk "Zaznacz na mapie"

    // Listenery do przycisków
    enterBtn.setOnClickListener(new EnterAddressClickListener(this));
    mapBtn.setOnClickListener(new IndicateAddressClickListener(this));

    // Adapter adresów historycznych
    addressAdapter = new AddressHistoryAdapter(this, new ArrayList<Address>());

    // Adaptuj tablicę adresów historycznych
    ListView historyLv = (ListView) findViewById(R.id.history_addresses_lv);
    historyLv.setAdapter(addressAdapter);
    historyLv.setOnItemClickListener(new SelectAddressItemClickListener(this));
    historyLv.setOnItemLongClickListener(new DeleteAddressLongClickListener(this));

    // Tytuł ekranu
    TextView title = (TextView) findViewById(R.id.title_tv);

    // Ustaw tekst "Skąd" albo "Dokąd" w zależności od akcji
    if (getIntent().getAction().equals("ActionAddressFrom")) {
      title.setText(getString(R.string.begin_address));
    } else {
      title.setText(getString(R.string.end_address));
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    tracker.setScreenName("SelectAddressActivity");
    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    App.getInstance().ensureSession();
    // Loads history on resume, after screens started for a result have returned.
    reloadHistory();
  }


}
