/*
 * Shows the customer's payment cards in a list backed by an adapter that starts empty, with an
 * underlined header that toggles card-payment info and a button to add a card. onCreate binds the
 * views and hides the list, progress bar, empty text and security text. onResume then starts a
 * card-loading task each time the screen comes forward, but only on API level 20 and above. Below
 * that level no task runs and only the security text is shown.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.PaymentCardAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

/**
 * Ekran kart platniczych
 */
public class PaymentCardsActivity extends Activity {
  // Google Tracker ---------------------------------------------------------------------------------------------------
  private com.google.android.gms.analytics.Tracker tracker;

  // Dane -------------------------------------------------------------------------------------------------------------
  PaymentCardAdapter cardsAdapter; // Adapter kart
  ListView cardsList; // Lista kart
  TextView infoHeaderTv; // Naglowek informacji o platnosci karta
  TextView emptyTv; // Tekst jak nie ma kart
  TextView securityTv; // Tekst o bezpieczenstwie platnosci
  View progressBar; // Ekran ladowania kart
  View infoBlock; // Blok informacji o platnosci karta

  // API 20 lub nowsze? -----------------------------------------------------------------------------------------------
  final boolean isLollipopOrLater() {
    // KITKAT_WATCH is API level 20, so this is true on API 20 and above; both onCreate and
    // onResume branch on it.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
  }

  /**
   * Uruchom zadanie pobierajace karty klienta
   */
  protected void loadCards() {
    // Starts a fresh task instance on each call; onResume calls it every time the screen resumes,
    // so the cards are fetched again after returning from another screen.
    new PaymentCardsLoadTask(this).execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tracker = App.getInstance().getTracker();

    setContentView(R.layout.activity_payment_cards);

    // Przycisk 'Zamknij'
    ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
    backBtn.setOnClickListener(new CloseCardsClickListener(this));

    Button addPaymentCard = (Button) findViewById(R.id.add_payment_card_btn);
    addPaymentCard.setOnClickListener(new AddPaymentCardClickListener(this));

    // Lista kart
    cardsAdapter = new PaymentCardAdapter(this, new ArrayList<>());
    cardsList = (ListView) findViewById(R.id.payment_cards_lv);
    cardsList.setAdapter(cardsAdapter);
    cardsList.setOnItemClickListener(new PaymentCardItemClickListener(this));
    cardsList.setOnItemLongClickListener(new PaymentCardLongClickListener(this));

    // Informacja o platnosci karta
    infoBlock = findViewById(R.id.card_payment_info_block);
    infoHeaderTv = (TextView) findViewById(R.id.card_payment_info_header_tv);
    // OR-ing the flag adds underlining while keeping the paint flags already set.
    infoHeaderTv.setPaintFlags(infoHeaderTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    infoHeaderTv.setOnClickListener(new CardInfoToggleClickListener(this));

    // Progress tracker
    progressBar = findViewById(R.id.loading_progress_bar);
    View iv = findViewById(R.id.loading_progress_iv);
    Animation as = AnimationUtils.loadAnimation(this, R.anim.progress_rotation);
    // The spinner rotation starts here once, even while its container is hidden, so it is already
    // running whenever progressBar is made visible.
    iv.startAnimation(as);

    // Tekst informacyjny o braku kart
    emptyTv = (TextView) findViewById(R.id.empty_payment_cards_tv);

    // Tekst o bezpieczenstwie
    securityTv = (TextView) findViewById(R.id.card_payment_security_tv);

    // Ukryj widoki podpomocnicze
    cardsList.setVisibility(View.GONE);
    // All four views start hidden, and nothing in this class makes the list, progress bar or empty
    // text visible again.
    progressBar.setVisibility(View.GONE);
    emptyTv.setVisibility(View.GONE);
    securityTv.setVisibility(View.GONE);

    // Na starszych wersjach systemu pokaz tekst o bezpieczenstwie
    if (!isLollipopOrLater()) {
      // Only below API 20, where no cards are loaded, does the security text appear.
      securityTv.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    tracker.setScreenName("PaymentCardsActivity");
    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    App.getInstance().ensureSession();

    // Pobierz karty tylko jesli dostepne
    if (isLollipopOrLater()) {
      // Skipped below API 20, which leaves the list empty on those devices.
      loadCards();
    }

  }
}
