/*
 * Lets a logged-in customer rate a finished ride on three star scales and add a comment, showing
 * the ride's address from Intent extras. onCreate closes the screen when the user is not logged in
 * or when the order or corporate id extra is missing, then binds the views and shows the rating
 * form. The screen switches among three views: the form, a spinning progress bar while a rating is
 * sent, and a thank-you text that replaces the rate button with a cancel button relabelled OK.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.view.RateStars;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Ekran oceny przejazdu.
 */
public class RateActivity extends Activity {
  // Dane -------------------------------------------------------------------------------------------------------------
  RateStars carRating; // Ocene elementow
  RateStars travelTimeRating;
  RateStars driverRating;
  int corporateId; // ID korporacji
  int orderId; // ID zlecenia

  // Adres zlecenia
  private String street;
  private String city;
  private String buildingNumber;
  private TextView addressTv; // Wyswietlany adres
  private TextView thanksTv; // Informacja "dzieki za ocene"
  EditText commentEt; // Komentarz

  // Pola containerów -------------------------------------------------------------------------------------------------
  private View mainContainer; // Main container widoku
  private View progressBar; // Progres bar
  private View buttonsSeparator; // Separator ukrywany przy wyświetlaniu tekstu "Dziękuję"

  private ImageView progressIv; // Elementy wyświetlane w progressBar

  // Przyciski --------------------------------------------------------------------------------------------------------
  private Button cancelButton;
  private Button rateButton;

  // Google tracker ---------------------------------------------------------------------------------------------------
  private com.google.android.gms.analytics.Tracker tracker;

  // Adres do wyświetlenia
  private void showAddress() {
    // Builds "street number, city": the building number is added only after a non-empty street,
    // and an empty street falls back to the city alone. For example street Main, number 5, city
    // Town gives "Main 5, Town", while an empty street with the same number and city gives just
    // "Town".
    String address = street;
    if (!address.equals("") && !buildingNumber.equals("")) {
      address += " " + buildingNumber;
    }
    if (!address.equals("") && !city.equals("")) {
      address += ", " + city;
    } else if (address.equals("")) {
      address = city;
    }
    addressTv.setText(address);
  }

  /**
   * Wczytaj do pamięci parametry zamówienia, które przyszły z Intentem
   */
  private void readOrderExtras(Intent intent) {
    // Pobierz paczkę Extras
    Bundle extras = getIntent().getExtras();

    // Missing keys become empty strings or 0, which showAddress treats as absent parts and
    // onCreate treats as a reason to close the screen.
    street = intent.hasExtra("PARAM_ORDER_STREET") ? extras.getString("PARAM_ORDER_STREET") : ""; // Ulica
    city = intent.hasExtra("PARAM_ORDER_CITY") ? extras.getString("PARAM_ORDER_CITY") : ""; // Miasto
    buildingNumber = intent.hasExtra("PARAM_ORDER_BUILDING_NUMBER") ? extras.getString("PARAM_ORDER_BUILDING_NUMBER") : "";
    orderId = intent.hasExtra("PARAM_ORDER_ID") ? extras.getInt("PARAM_ORDER_ID", 0) : 0; // ID zlecenia
    corporateId = intent.hasExtra("PARAM_CORPORATE_ID") ? extras.getInt("PARAM_CORPORATE_ID", 0) : 0; // ID korporacji
  }

  // Pokaz interfejs dialogu
  private void showRatingForm() {
    mainContainer.setVisibility(View.VISIBLE);
    hideProgress();
    thanksTv.setVisibility(View.GONE);
  }

  // Pokaz podziekowanie za ocene
  final void showThanks() {
    hideProgress();

    mainContainer.setVisibility(View.GONE);
    thanksTv.setVisibility(View.VISIBLE);

    // After a rating is sent only the relabelled cancel button remains, so the user can close the
    // screen but not rate again.
    rateButton.setVisibility(View.GONE);
    cancelButton.setText(getString(R.string.OK));
    buttonsSeparator.setVisibility(View.GONE);
  }

  // Ukryj progress bar
  private void hideProgress() {
    progressBar.setVisibility(View.GONE);
    // Clearing the animation stops the rotation that showProgress started, so it does not keep
    // running while the spinner is hidden.
    progressIv.clearAnimation();
  }

  // Pokaz progress bar
  final void showProgress() {
    mainContainer.setVisibility(View.GONE);
    thanksTv.setVisibility(View.GONE);

    // A new rotation animation is loaded on every call, because hideProgress cleared the previous
    // one.
    Animation as = AnimationUtils.loadAnimation(this, R.anim.progress_rotation);
    progressIv.startAnimation(as);

    progressBar.setVisibility(View.VISIBLE);
    // One rating is sent at a time.
    rateButton.setEnabled(false);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (!App.getInstance().getCredentials().isLoggedIn()) {
      // Ocenianie dostepne tylko dla zalogowanych osob
      finish();
    }

    // Pobierz Intent
    Intent intent = getIntent();

    readOrderExtras(intent);

    // 0 is the default readOrderExtras uses for an absent id, so a missing order id or corporate
    // id closes the screen.
    if (corporateId == 0 || orderId == 0) {
      finish();
    }

    tracker = App.getInstance().getTracker();

    // Window features must be requested before setContentView; Android throws if the content has
    // already been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    setContentView(R.layout.activity_rate);

    // Oceny
    carRating = (RateStars) findViewById(R.id.activity_rate_rate_stars_car);
    travelTimeRating = (RateStars) findViewById(R.id.activity_rate_rate_stars_travel_time);
    driverRating = (RateStars) findViewById(R.id.activity_rate_rate_stars_driver);

    // Adres
    addressTv = (TextView) findViewById(R.id.activity_rate_address_tv);

    // Dziekujemy za zostawienie oceny
    thanksTv = (TextView) findViewById(R.id.activity_rate_thanks_tv);

    // Komentarz
    commentEt = (EditText) findViewById(R.id.activity_rate_comment_et);

    mainContainer = findViewById(R.id.activity_rate_main_container);

    // Pasek postepu
    progressBar = findViewById(R.id.activity_rate_progress_bar);
    progressIv = (ImageView) findViewById(R.id.activity_rate_progress_iv);

    // Przyciski
    cancelButton = (Button) findViewById(R.id.activity_rate_cancel_btn);
    rateButton = (Button) findViewById(R.id.activity_rate_rate_btn);

    // Separator buttonow
    buttonsSeparator = findViewById(R.id.activity_rate_buttons_separator);

    cancelButton.setOnClickListener(new RateCloseClickListener(this));
    rateButton.setOnClickListener(new RateSubmitClickListener(this));

    // showAddress relies on the address fields already filled by readOrderExtras and on addressTv
    // being bound above.
    showAddress();
    // The form starts visible, with the progress bar and the thank-you text hidden.
    showRatingForm();
  }

  @Override
  protected void onResume() {
    super.onResume();

    tracker.setScreenName("RateActivity");
    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
  }

}
