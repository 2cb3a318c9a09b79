package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Notification about an order; it closes itself at once when the extras lack a street, or lack a
 * date for a reserved order.
 */
public class OrderNotificationActivity extends Activity {
  // Screen name ------------------------------------------------------------------------------------------------------
  public static String screenName = "OrderNotificationActivity";

  // Dane -------------------------------------------------------------------------------------------------------------
  protected TextView titleTv; // Tytuł
  protected TextView addressHeaderTv; // Nagłówek adresu
  protected TextView addressTv; // Adres zlecenia
  protected TextView hourHeaderTv; // Nagłówek czasu
  protected TextView hourTv; // Czas
  protected Button showButton; // Przycisk "Pokaż"
  protected Button okButton; // Przycisk "OK"
  private com.google.android.gms.analytics.Tracker tracker; // Google Analytics tracker
  private String city = ""; // Miasto
  private String street = ""; // Ulica
  private String buildingNumber = ""; // Numer budynku
  private String date = ""; // Czas rezerwacji (tylko dla zlecen zarezerwowanych)
  private boolean isTermOrder = false; // Czy to zlecenie na teraz czy zarezerwowane?

  // Stwórz ekran
  // -------------------------------------------------------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tracker = App.getInstance().getTracker();

    // Pobierz Intent
    Intent intent = getIntent();
    // requestWindowFeature must run before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_order_notification);

    // Wczytaj parametry zamówienia
    readOrderExtras(intent);

    // Sprawdz parametry Extras
    if (street.equals("") || (isTermOrder && date.equals(""))) {
      // Przerywamy aktywnosc jak nie ma wymaganych parametrow
      finish();
      // Returning here matters: the views below are never looked up, so showOrderInfo would fail
      // on null fields.
      return;
    }

    // Przycisk "Pokaz"
    showButton = (Button) findViewById(R.id.show_btn);
    showButton.setOnClickListener(new OrderNotificationHomeListener(this));

    // Przycisk "OK"
    okButton = (Button) findViewById(R.id.ok_btn);
    okButton.setOnClickListener(new OrderNotificationCloseListener(this));

    // Tytul
    titleTv = (TextView) findViewById(R.id.title_tv);

    // Nalepki
    addressHeaderTv = (TextView) findViewById(R.id.address_header_tv);
    addressTv = (TextView) findViewById(R.id.address_tv);
    hourHeaderTv = (TextView) findViewById(R.id.hour_header_tv);
    hourTv = (TextView) findViewById(R.id.hour_tv);

    // Pokaz na ekranie informacje o zamowieniu
    showOrderInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    tracker.setScreenName(screenName);
    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
  }


  /**
   * Pokaz na ekranie informacje o zamowieniu.
   */
  private void showOrderInfo() {
    // For a reserved order, date must be at least 16 characters long; characters 11 to 16 are
    // taken as the hour, e.g. "2015-06-01 14:30:00" gives "14:30".
    if (isTermOrder) {
      // Zlecenie zarezerwowane
      String hour = date.substring(11, 16); // Godzina zlecenia

      titleTv.setText(R.string.term_order_notification_titlte); // Tytul zlecenia zarezerwowanego
      addressHeaderTv.setText(R.string.term_order_notification_address_header); // Nagłówek adresu
      // With no building number the street goes straight before the comma, e.g. "Main, City"
      // rather than "Main , City".
      addressTv.setText(street + (buildingNumber.isEmpty() ? ", " : " " + buildingNumber + ", ") + city); // Ustaw ulicę, numer budynku i miasto
      hourHeaderTv.setText(R.string.term_order_notification_hour_header); // Nagłówek czasu
      hourTv.setText(hour); // Ustaw godzinę zlecenia zarezerwowanego

      hourHeaderTv.setVisibility(View.VISIBLE);
      hourTv.setVisibility(View.VISIBLE);
    } else {
      titleTv.setText(R.string.order_notification_titlte); // Tytuł
      addressHeaderTv.setText(R.string.order_notification_address_header); // Nagłówek adresu
      addressTv.setText(street + (buildingNumber.isEmpty() ? ", " : " " + buildingNumber + ", ") + city); // Ustaw ulicę, numer budynku i miasto

      // The hour row is hidden for an immediate order, so a reused layout never shows a leftover
      // hour.
      hourHeaderTv.setVisibility(View.GONE);
      hourTv.setVisibility(View.GONE);
    }
  }

  /**
   * Wczytaj do pamięci parametry zamówienia, które przyszły z Intentem
   */
  private void readOrderExtras(Intent intent) {
    // Pobierz paczkę Extras
    Bundle extras = getIntent().getExtras();

    // A key that is present but holds a null string gives a null here, and street.equals then
    // throws in onCreate.
    street = intent.hasExtra("PARAM_ORDER_STREET") ? extras.getString("PARAM_ORDER_STREET") : ""; // Ulica
    city = intent.hasExtra("PARAM_ORDER_CITY") ? extras.getString("PARAM_ORDER_CITY") : ""; // Miasto
    date = intent.hasExtra("PARAM_ORDER_DATE") ? extras.getString("PARAM_ORDER_DATE") : ""; // Data zlecenia zarezerwowanego
    buildingNumber = intent.hasExtra("PARAM_ORDER_BUILDING_NUMBER") ? extras.getString("PARAM_ORDER_BUILDING_NUMBER") : "";
    // A missing flag counts as an immediate order, so no date is required.
    isTermOrder = extras.getBoolean("PARAM_IS_TERM_ORDER", false); // Czy to zlecenie na teraz czy zarezerwowane?
  }


}
