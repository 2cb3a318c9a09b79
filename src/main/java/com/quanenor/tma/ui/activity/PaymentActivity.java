package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.http.response.ApiResult;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.lib.api.http.type.EspagoCharge;
import com.quanenor.lib.api.http.type.Payment;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.ui.view.PreferenceItem;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Ekran platnosci.
 * <p/>
 * Moze wystepowac w nastepujacych stanach:
 * <ul>
 * <li>1. Info o platnosci + przycisk dalej,</li>
 * <li>2. Ekran platnosci,</li>
 * <li>3. Ekran statusu platnosci.</li>
 * </ul>
 *
 */
public class PaymentActivity extends Activity {
  // Dane -------------------------------------------------------------------------------------------------------------
  protected View paymentBlock; // View bloku zawierajacego interfejs do wprowadzenia danych platnosci
  /**
   * Of the blocks below, setState decides which are visible for each state: 1 shows continueBlock,
   * 2 shows paymentBlock, 3 shows errorBlock.
   */
  protected View errorBlock; // View bloku informacji bledu
  protected View cvvHeader; // View naglowka kodu CVV
  protected View acceptBlock; // View bloku akceptacji polityki
  protected View logosBlock; //View bloku ze znaczkami systemowych platnosci

  protected View continueBlock; // View bloku z przyciskiem Dalej

  protected Button okButton; // Przycisk OK
  protected Button payButton; // Wyswietlany w stanie 'Wprowadz dane platnosci'
  protected Button cancelButton; // View przycisku Anuluj
  protected TextView continueAddressTv; // TextView w ktorym wyswietlany bedzie adres odbioru klienta w ramch przycisku "Dalej"
  protected TextView addressTv; // TextView w ktorym wyswietlane jest info o adresie w paneli ze szczegolami
  protected TextView amountTv; // TextView z kwota zlecenia
  protected TextView cardNumberTv; // TextView z numerem karty
  protected TextView acceptPolicyTv; // TextView z informacja o akceptacji polityki
  protected TextView errorTv; // TextView z informacją o bledzie
  protected EditText cvvEdit; // Widok texteditora do wprowadzenia kodu zabezpieczajacego
  protected PreferenceItem acceptPolicyItem; // View przelaczacz akceptacji polityki

  /**
   * Read in onResume; it is set in onCreate, which always runs first.
   */
  private com.google.android.gms.analytics.Tracker tracker;

  // Stan w ktorym wyswietlanie jest ekran ---------------------------------------------------------------------------
  protected int state = 1; // Stan ekranu

  protected Payment payment = null; // Struktura platnosci
  protected CardInfo card = null; // Domyslna karta klienta

  protected EspagoCharge paymentInfo = null; // Struktura informacji o platnosci moze byc null jesli nie udalo sie uzyskac informacji

  // Dialog postepu ---------------------------------------------------------------------------------------------------
  protected LoadingDialog progressDialog = null;

  // Ukryj dialog postepu ---------------------------------------------------------------------------------------------
  final void dismissProgress() {
    // Clearing the field lets showProgress build a new dialog next time.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  // Pokaz dialog postepu ---------------------------------------------------------------------------------------------
  void showProgress(int msg) {
    // One dialog is reused, so repeated calls only change its message.
    if (progressDialog == null) {
      progressDialog = new LoadingDialog(this);
    }

    progressDialog.setMessage(getString(msg));
    progressDialog.show();
  }


  // Sprawdz czy wprowadzony CVV jest poprawny -------------------------------------------------------------------------
  protected int validateCvv() {
    // Czy wymagany jest kod CVV?
    if ((card != null) && ((card.cvvNotRequired == null) || !card.cvvNotRequired)) {
      // Czy podano poprawny kod CVV?
      if (!AppUtils.isThreeDigits(cvvEdit.getText().toString())) {
        // Nieprawidlowy kod CVV
        return R.string.card_cvv_incorrect;
      }
    }

    // Czy klient zaakceptowal politykę platnosci?
    if (!acceptPolicyItem.isChecked()) {
      // Nie przyjal regulaminu platnosci
      return R.string.card_policy_not_accepted;
    }

    // Wszystko OK - zwroc 0
    return 0;
  }

  /**
   * Ustawia stan ekranu
   *
   * @param newState Stan ekranu
   */
  // -------------------------------------------------------------------------------------------------------------------
  protected void setState(int newState) {
    // Ustaw stan ekranu
    state = newState;

    // States outside 1 to 3 change no views, yet the state field is still updated above.
    switch (newState) {
      // State 1 reads payment.order.pickup, so payment must be non-null before entering it.
      case 1: // Stan pierwszy - informacja o platnosci + przycisk Dalej
        // Ustaw adres, skad ma przyjechac taksowka
        continueAddressTv.setText(payment.order.pickup.toString());

        // Pokaz blok 'Dalej'
        continueBlock.setVisibility(View.VISIBLE);
        paymentBlock.setVisibility(View.GONE);
        acceptBlock.setVisibility(View.GONE);
        logosBlock.setVisibility(View.GONE);
        errorBlock.setVisibility(View.GONE);

        // Schowaj przycisk 'Zaplac'
        payButton.setVisibility(View.GONE);

        // Przycisk 'OK' jest widoczny
        okButton.setVisibility(View.VISIBLE);
        break;
      // In state 2 a missing card disables paying, and a card with cvvNotRequired null or false
      // needs the CVV field.
      case 2: // Stan drugi - wyswietl formularz platnosci
        // Jezeli nie udalo sie zaladowac z serwera informacji o karcie
        if (card == null) {
          cvvEdit.setVisibility(View.GONE);
          cvvHeader.setVisibility(View.GONE);
          acceptBlock.setVisibility(View.GONE);
          cardNumberTv.setText(getString(R.string.payment_client_info_no_espago_client));
          payButton.setEnabled(false);
        } else {
          if ((card.cvvNotRequired != null) && card.cvvNotRequired) {
            // Nie ma potrzeby wpisywania CVV
            cvvEdit.setVisibility(View.GONE);
            cvvHeader.setVisibility(View.GONE);
            acceptBlock.setVisibility(View.VISIBLE);
            cardNumberTv.setText(getString(R.string.card_number_prefix) + card.number);
            payButton.setEnabled(true);
          } else {
            // Wymagaj wprowadzenia CVV
            cvvEdit.setVisibility(View.VISIBLE);
            cvvHeader.setVisibility(View.VISIBLE);
            acceptBlock.setVisibility(View.VISIBLE);
            cardNumberTv.setText(getString(R.string.card_number_prefix) + card.number);
            payButton.setEnabled(true);
          }
        }

        // Schowaj blok 'Dalej'
        continueBlock.setVisibility(View.GONE);

        // Pokaz blok 'Wprowadz dane'
        paymentBlock.setVisibility(View.VISIBLE);
        // The acceptance block stays hidden when no card could be loaded.
        acceptBlock.setVisibility(card != null ? View.VISIBLE : View.GONE);
        logosBlock.setVisibility(View.VISIBLE);
        errorBlock.setVisibility(View.GONE);

        // Pokaz guzik 'Zaplac'
        payButton.setVisibility(View.VISIBLE);

        // Przycisk 'OK' jest niewidoczny
        okButton.setVisibility(View.GONE);
        break;
      // State 3 is terminal here: Cancel is disabled, and Back only finishes the screen.
      case 3: // Stan trzeci - pokaz informacje o statusie platnosci
        // Schowaj blok 'Dalej'
        continueBlock.setVisibility(View.GONE);

        // Schowaj blok 'Wprowadz dane'
        paymentBlock.setVisibility(View.GONE);
        acceptBlock.setVisibility(View.GONE);
        logosBlock.setVisibility(View.GONE);
        errorBlock.setVisibility(View.VISIBLE);

        // Pokaz przycisk OK, ukryj przycisk platnosci
        okButton.setText(R.string.OK);
        okButton.setVisibility(View.VISIBLE);
        okButton.setEnabled(true);
        payButton.setVisibility(View.GONE);

        // Zablokuj przycisk 'Anuluj', zeby nie mogl byc uzywany
        cancelButton.setEnabled(false);
        break;
    }
  }

  // -------------------------------------------------------------------------------------------------------------------
  protected void handlePaymentResult(int type, int result, ApiResult reply) {
    // Czy podano typ platnosci?
    if (result != 0) {
      // A non-zero result overwrites the payment type; zero keeps the current one.
      payment.paymentType = result;
    }

    // Stan pierwszy, wynik typu 1
    if (state == 1 && type == 1) {
      // An ApiResult whose code equals RESULT_OK (-1) marks success; a null reply is treated as an
      // unknown failure.
      if (reply != null && reply.code == Activity.RESULT_OK) {
        if (result == 2) {
          // Formularz platnosci
          setState(2);
        } else if (result == 6) {
          // In state 1, result 2 opens the payment form and result 6 means the payment was
          // cancelled; any other result leaves the screen as it is.
          showError(getString(R.string.payment_client_info_payment_canceled));
        }
      } else {
        if (reply != null) {
          // Komunikat bledu z serwera
          showError(reply.getMessage(this));
        } else {
          showMessageDialog(getString(R.string.payment_client_info_unknown_reason));
        }
      }
    }
    // Stan drugi, wynik typu 1
    else if (state == 2 && type == 1) {
      if (reply != null && reply.code == Activity.RESULT_OK) {
        if (result == 6) {
          showError(getString(R.string.payment_client_info_payment_canceled));
        }
      }
      else {
        if (reply != null) {
          // Komunikat bledu z serwera
          showError(reply.getMessage(this));
        } else {
          showMessageDialog(getString(R.string.payment_client_info_unknown_reason));
        }
      }
    }
    // Stan drugi, wynik typu 2
    else if (state == 2 && type == 2) {
      // Type 2 outcome: success and server errors both end in state 3 through showError.
      if (reply != null && reply.code == Activity.RESULT_OK) {
        // Platnosc OK
        showError(getString(R.string.payment_client_info_payment_success));
      } else {
        if (reply != null) {
          // paymentInfo's own message wins only when it exists, reports failure and is non-empty.
          if (paymentInfo == null || paymentInfo.success || paymentInfo.message.equals("")) {
            // Komunikat bledu z serwera
            showError(reply.getMessage(this));
          } else {
            // Komunikat z informacji o platnosci
            showError(paymentInfo.message);
          }
        } else {
          showMessageDialog(getString(R.string.payment_client_info_unknown_reason));
        }
      }
    }
    // Stan drugi, wynik typu 3
    else if (state == 2 && type == 3) {
      // For type 3, only a missing result is reported; any ApiResult passes silently.
      if (reply == null) {
        showMessageDialog(getString(R.string.payment_client_info_unknown_reason));
      }
    }
  } // handlePaymentResult


  /**
   * Setting the text before the state change means state 3 opens with the message already in
   * place.
   */
  protected void showError(String msg) {
    errorTv.setText(msg);
    setState(3);
  }

  protected void showMessageDialog(String msg) {
    MessageDialog dialog = new MessageDialog(this, msg, null);

    dialog.setPositiveButton(R.string.OK, new PaymentNeutralDismissListener(this));

    // Not cancelable, so the user must press OK and the neutral dismiss listener always runs.
    dialog.setCancelable(false);
    dialog.show();
  }


  // Po nacisnieciu klawisza Back -------------------------------------------------------------------------------------
  @Override
  public void onBackPressed() {
    // Czy jestesmy w trzecim stanie?
    if (state == 3) {
      // Zakoncz ekran
      finish();
    }
    // Jestesmy w stanie pierwszym lub drugim
    else {
      // In states 1 and 2, Back asks for confirmation before leaving.
      MessageDialog dialog = new MessageDialog(this, getString(R.string.payment_back_button_question), null);

      dialog.setPositiveButton(R.string.YES, new PaymentFinishConfirmListener(this));
      dialog.setNegativeButton(R.string.NO, new PaymentDismissListener(this));

      dialog.show();
    }
  }


  //-----------------------------------------------------------------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tracker = App.getInstance().getTracker();

    setContentView(R.layout.activity_payment);

    // Keeps the keyboard hidden on entry, although the CVV field exists.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    // Przycisk 'Powrot'
    ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
    backBtn.setOnClickListener(new PaymentBackListener(this));

    // Wyciagnij View'sy z layoutu
    paymentBlock = findViewById(R.id.payment_block);
    errorBlock = findViewById(R.id.payment_error_block);
    cvvHeader = findViewById(R.id.payment_cvv_header);
    acceptBlock = findViewById(R.id.payment_accept_block);
    logosBlock = findViewById(R.id.payment_logos_block);
    continueBlock = findViewById(R.id.payment_continue_block);
    okButton = (Button) findViewById(R.id.payment_ok_btn);
    payButton = (Button) findViewById(R.id.payment_pay_btn);
    cancelButton = (Button) findViewById(R.id.payment_cancel_btn);
    continueAddressTv = (TextView) findViewById(R.id.payment_continue_address_tv);
    addressTv = (TextView) findViewById(R.id.payment_address_tv);
    amountTv = (TextView) findViewById(R.id.payment_amount_tv);
    cardNumberTv = (TextView) findViewById(R.id.payment_card_number_tv);
    errorTv = (TextView) findViewById(R.id.payment_error_tv);
    acceptPolicyTv = (TextView) findViewById(R.id.payment_accept_policy_tv);
    cvvEdit = (EditText) findViewById(R.id.payment_cvv_et);
    acceptPolicyItem = (PreferenceItem) findViewById(R.id.payment_accept_pi);

    // Przypisz listenery
    okButton.setOnClickListener(new PaymentButtonListener(this));
    payButton.setOnClickListener(new PaymentConfirmListener(this));
    cancelButton.setOnClickListener(new CancelPaymentClickListener(this));
    // Policy acceptance starts checked, so validateCvv passes that check unless the user unticks
    // it.
    acceptPolicyItem.setChecked(true);
    acceptPolicyItem.setOnClickListener(new ToggleClickListener(this));
    acceptPolicyTv.setOnClickListener(new ToggleClickListener(this));

    // Pobierz platnosc z Intentu
    try {
      // Any failure reading the parcel is treated the same as a missing payment.
      payment = getIntent().getParcelableExtra("payment");
    } catch (Exception error) {
      payment = null;
    }

    // Czy rozpoczecie platnosci jest mozliwe
    if (payment == null || (payment.paymentType != 1 && payment.paymentType != 2)) {
      // Only payment types 1 and 2 can start; anything else goes straight to state 3.
      showError(getString(R.string.payment_client_info_unknown_reason));
    } else {
      // Ustaw adres
      addressTv.setText(payment.order.pickup.toString());

      // Ustaw wartosc zlecenia
      amountTv.setText(String.format("%.2f", payment.amount) + " z\u0142");

      // Zapytaj serwer o status platnosci
      new PaymentStatusTask(this, payment.reference).execute();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();

    tracker.setScreenName("PaymentActivity");
    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    // Runs on every resume, including a return from another screen.
    App.getInstance().ensureSession();
  }
}
