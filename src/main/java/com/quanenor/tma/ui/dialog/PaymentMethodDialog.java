/*
 * Dialog for choosing how to pay: cash, a voucher account or a saved payment card, the last two
 * only when App enables them. paymentMethod holds the choice. The option listeners change it and
 * call refreshView, which restyles the three labels, shows the matching frame and starts a load
 * task. The load tasks and item listeners in this package use the package-visible adapters, lists,
 * buttons and loading bars directly. The result leaves through PaymentMethodCallback.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.PaymentCardAdapter;
import com.quanenor.tma.ui.adapter.VoucherAccountAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

public class PaymentMethodDialog extends Dialog
{
	private TextView cashView;
	private TextView voucherAccountView;
	private View voucherBlock;
	private View voucherAccountFrame;
	private TextView paymentCardView;
	private View paymentCardBlock;
	private View paymentCardFrame;
	
	/**
	 * onCreate creates the voucher members only when prepayment is enabled, and the card members
	 * only when card payment is enabled. Otherwise they stay null and their block is hidden.
	 */
	VoucherAccountAdapter voucherAccountAdapter;
	ListView voucherAccountsList;
	
	PaymentCardAdapter paymentCardAdapter;
	ListView paymentCardsList;
	
	PaymentMethodCallback callback;

	Button addVoucherAccountButton;
	Button addPaymentCardButton;
	
	// 1: cash, 2: voucher account, 3: payment card
	int paymentMethod = 1;

	/**
	 * Constructor context, kept for the voucher item listener, which builds its error dialog from
	 * it.
	 */
	Context context;
	
	View voucherLoadingBar;
	View paymentCardLoadingBar;
	
	/**
	 * payMethod preselects the option, and refreshView applies it in onCreate. A value outside 1
	 * to 3 is shown as cash.
	 */
	public PaymentMethodDialog(Context context, int payMethod) 
	{
		super(context);
		this.context = context;
		paymentMethod = payMethod;
	}
	
	/**
	 * With no saved favourites in App, the list is emptied and the add button shown without
	 * starting a task. Otherwise VoucherAccountsLoadTask verifies them again.
	 */
	private void loadVoucherAccounts() 
	{
		if (App.getInstance().getSessionFavorites() == null || App.getInstance().getSessionFavorites().isEmpty())
		{
			voucherAccountAdapter.clear();
			voucherAccountAdapter.notifyDataSetChanged();
			voucherAccountsList.setVisibility(View.GONE);
			voucherLoadingBar.setVisibility(View.GONE);
			addVoucherAccountButton.setVisibility(View.VISIBLE);
		} 
		else 
		{		
			new VoucherAccountsLoadTask(this).execute();
		}   
	}
	
	
	/**
	 * Starts a new card request each time the card option is shown; nothing is cached between
	 * calls.
	 */
	private void loadPaymentCards() 
	{
		new PaymentCardsLoadTask(this).execute();
	}
	
	
	
	
	/**
	 * Needs the views from onCreate, and needs the voucher or card members to exist when method 2
	 * or 3 is set. Tapping the same option again starts another load.
	 */
	protected void refreshView() 
	{
		switch (paymentMethod) 
		{
			
			case 2:
				styleSelected(voucherAccountView);
				styleUnselected(cashView);
				styleUnselected(paymentCardView);
				voucherAccountFrame.setVisibility(View.VISIBLE);
				paymentCardFrame.setVisibility(View.GONE);
				loadVoucherAccounts();
				break;
	
				
			case 3:
				styleUnselected(voucherAccountView);
				styleUnselected(cashView);
				styleSelected(paymentCardView);
				voucherAccountFrame.setVisibility(View.GONE);
				paymentCardFrame.setVisibility(View.VISIBLE);
				loadPaymentCards();
				break;

				

			default:
				styleSelected(cashView);
				styleUnselected(voucherAccountView);
				styleUnselected(paymentCardView);
				voucherAccountFrame.setVisibility(View.GONE);
				paymentCardFrame.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Selected look: main-colour background, main text colour and App's bold font. styleUnselected
	 * reverses all three, clearing the background drawable.
	 */
	protected void styleSelected(TextView view) 
	{
		view.setBackgroundColor(getContext().getResources().getColor(R.color.main));
		view.setTextColor(getContext().getResources().getColor(R.color.text_main));
		view.setTypeface(App.getInstance().getBoldFont());		
	}


	
	
	protected void styleUnselected(TextView view) 
	{
		view.setTextColor(getContext().getResources().getColor(R.color.text_main_secondary));
		view.setTypeface(App.getInstance().getNormalFont());		
		view.setBackgroundDrawable(null);
	}
	
	public void setCallback(PaymentMethodCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Sizes a list to show every row up to maxHeight. Each row is built from the adapter and
	 * measured with unspecified constraints, and then the count - 1 dividers between rows are
	 * added. Example: three 60 px rows with 2 px dividers give 180 + 4 = 184 px, and a 150 px cap
	 * cuts that to 150 so the list scrolls. Returns false only when there is no adapter. The load
	 * tasks call it only after adding at least one row.
	 */
	protected boolean fitListHeight(ListView list, int maxHeight) {
		ListAdapter adapter = list.getAdapter();
		
		if (adapter == null) {
	        return false;
	    }

	    int count = adapter.getCount();
	    int totalHeight = 0;

	    for (int i = 0; i < count; i++) {
	        View listItem = adapter.getView(i, null, list);
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight();
	    }

	    totalHeight += list.getDividerHeight() * (count - 1);

	    ViewGroup.LayoutParams params = list.getLayoutParams();
	    params.height = totalHeight <= maxHeight ? totalHeight : maxHeight;

	    list.setLayoutParams(params);
	    list.requestLayout();
	    
	    return true;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView. The layout supplies its own option labels and bottom
		// buttons.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_payment_method_picker);
		
		cashView = (TextView) 			findViewById(R.id.cash_tv);
		voucherAccountView = (TextView) findViewById(R.id.voucher_account_tv);
		voucherBlock =                   findViewById(R.id.voucher_block);
		voucherAccountFrame =            findViewById(R.id.voucher_account_frame);

		paymentCardView = (TextView) 	findViewById(R.id.payment_card_tv);
		paymentCardBlock =               findViewById(R.id.payment_card_block);
		paymentCardFrame =               findViewById(R.id.payment_card_frame);
		
		// The right bottom button confirms and the left one cancels; the same local variable is
		// reused for both.
		Button btn = (Button) findViewById(R.id.right_bottom_btn);
		btn.setOnClickListener(new PaymentMethodConfirmListener(this));
		btn = (Button) findViewById(R.id.left_bottom_btn);
		btn.setOnClickListener(new PaymentMethodCancelListener(this));
		
		cashView.setOnClickListener(new CashOptionClickListener(this));

		//voucher account if available
		if (App.getInstance().isPrepaymentEnabled()) {
			// With prepayment on, this wires the voucher option, list adapter, item listener, add
			// button and loading spinner.
			voucherAccountView.setOnClickListener(new VoucherOptionClickListener(this));
			
			voucherAccountAdapter = new VoucherAccountAdapter(getContext(), new ArrayList<VoucherAccount>());
			voucherAccountsList = (ListView) findViewById(R.id.voucher_accounts_lv);
			voucherAccountsList.setAdapter(voucherAccountAdapter);
			voucherAccountsList.setOnItemClickListener(new VoucherAccountItemClickListener(this));
			
			addVoucherAccountButton = (Button) this.findViewById(R.id.add_voucher_account_btn);
			addVoucherAccountButton.setOnClickListener(new AddVoucherAccountClickListener(this));
			
			voucherLoadingBar = findViewById(R.id.voucher_account_loading_progress_bar);
			View progress = findViewById(R.id.voucher_account_loading_progress_iv);
			Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_rotation);
			// The spinner animation starts here; the load tasks only toggle the loading bar's
			// visibility.
			progress.startAnimation(rotation);
		} else {
			// With prepayment off, the whole voucher block is hidden and the voucher members stay
			// null.
			voucherBlock.setVisibility(View.GONE);
		}
		
		//payment card
		if (App.getInstance().isCardPaymentEnabled()) {
			paymentCardView.setOnClickListener(new CardOptionClickListener(this));
			
			paymentCardAdapter = new PaymentCardAdapter(getContext(), new ArrayList<CardInfo>());
			paymentCardsList = (ListView) findViewById(R.id.payment_cards_lv);
			paymentCardsList.setAdapter(paymentCardAdapter);
			paymentCardsList.setOnItemClickListener(new PaymentCardItemClickListener(this));
			
			addPaymentCardButton = (Button) this.findViewById(R.id.add_payment_card_btn);
			addPaymentCardButton.setOnClickListener(new AddPaymentCardClickListener(this));
			
			paymentCardLoadingBar = findViewById(R.id.payment_card_loading_progress_bar);
			View progress = findViewById(R.id.payment_card_loading_progress_iv);
			Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_rotation);
			progress.startAnimation(rotation);
		} else {
			// With card payment off, the card block is hidden and the card members stay null.
			paymentCardBlock.setVisibility(View.GONE);
		}
		
		// Applies the preselected method, which can start a voucher or card load right away.
		refreshView();
	}

}
