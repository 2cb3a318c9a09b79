/*
 * Non-cancelable, full-width dialog that follows one order's server status code and switches its
 * title, icon, progress bar and buttons on each change. setOrderState maps a code to a screen, and
 * for the waiting codes it starts a countdown through setProgressMax. startProgress posts
 * CountdownTicker on the shared Handler, and stopProgress removes it. Setters may run before
 * onCreate: they store the title id and the maximum and skip null views, and onCreate applies both
 * afterwards.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

public class AddOrderDialog extends Dialog {
	/**
	 * Last status applied. setOrderState compares the incoming code with this one, so a repeated
	 * code leaves the screen and the countdown untouched.
	 */
	OrderStatus orderState = new OrderStatus();

	/**
	 * Only the setters below store these. They are package-visible, so other classes in this
	 * package, such as the click helpers built in onCreate, can read them.
	 */
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener mapListener;
	CompletionListener listener;

	/**
	 * Countdown length at ten units per second, since setProgressMax stores 10 * seconds. A value
	 * of -1 means no countdown, and stopProgress resets it to -1.
	 */
	int maxProgress = -1;
	/**
	 * Copy of the last maximum from setProgressMax. stopProgress leaves it unchanged, so it
	 * survives after maxProgress drops to -1.
	 */
	int savedMaxProgress = -1;

	private Button ordersListButton;
	private Button okButton;
	private Button mapButton;
	ProgressBar progressBar;
	private View separator1;
	private View separator2;
	private ImageView iconView;
	private TextView titleView;
	/**
	 * Kept so that setTitle can be called before onCreate; onCreate shows it once titleView
	 * exists. It starts as the please-wait text.
	 */
	private int titleResId = R.string.please_wait;

	Handler handler = new Handler(); 
	private Runnable progressRunnable = new CountdownTicker(this); 
	
	public AddOrderDialog(Context context) {
		super(context);
	}
	
	/**
	 * Called from onCreate and, once progressBar exists, from setProgressMax. A positive maximum
	 * posts the first tick 100 ms later. Zero or -1 goes to stopProgress instead, which also drops
	 * any pending tick.
	 */
	private void startProgress() {
		progressBar.setMax(maxProgress);
		if (maxProgress > 0) {
	        handler.postDelayed(progressRunnable, 100);
		} else {
			stopProgress();
		}
	}
	
	/**
	 * Null guard because the view fields stay null until onCreate. State changes made earlier are
	 * skipped instead of throwing, and setViewEnabled below does the same for the enabled flag.
	 */
	private void setViewVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	private void setViewEnabled(View v, boolean enabled) {
		if (v != null) {
			v.setEnabled(enabled);
		}
	}

	/**
	 * Package-visible and final, so helpers in this package can end the countdown. Setting
	 * maxProgress to -1 marks it stopped, and removeCallbacks drops the tick still queued on the
	 * handler.
	 */
	final void stopProgress() {
		if (progressRunnable != null) {
			maxProgress = -1;
			handler.removeCallbacks(progressRunnable);
		}
	}
	
	/**
	 * Chooses the large icon by index: 1 search, 2 clock, 3 done, 4 failed. Any other index hides
	 * the icon, and nothing happens before onCreate.
	 */
	private void showOrderIcon(int status) {
		if (iconView != null) {
			switch (status) {
			case 1 : iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_big)); 
					  iconView.setVisibility(View.VISIBLE);
					  break;
			case 2 : iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_clock_big)); 
					  iconView.setVisibility(View.VISIBLE);
					  break;
			case 3 : iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_done_big)); 
					  iconView.setVisibility(View.VISIBLE);
					  break;
			case 4 : iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_failed_big)); 
					  iconView.setVisibility(View.VISIBLE);
					  break;
			default:
					  iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Example: 35 seconds gives 350. Before onCreate the value is only stored and onCreate starts
	 * it. After onCreate it starts at once.
	 */
	public void setProgressMax(int seconds) {
		maxProgress = 10 * seconds;
		savedMaxProgress = maxProgress;
		if (progressBar != null) {
			startProgress();
		}
	}
	
	public void setConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
	}

	/**
	 * Codes 2 and 3/11 run a 60 or 35 second countdown. Codes 4/12 enable the map button, and code
	 * 1 keeps only the orders list. Codes 13, 7/8, 6, 9 and 10 end on the OK button alone. Every
	 * non-waiting case calls stopProgress. A code outside the switch is still stored but changes
	 * nothing on screen.
	 */
	public void setOrderState(OrderStatus state) {
		// Same code as last time, so return before setProgressMax can run again for it.
		if (orderState.code == state.code) {
			return;
		} 
		orderState = state;
		// order status codes
		switch (orderState.code) {
		  case 2:
					setTitle(R.string.add_order_dialog_title_order_in_onstock_state);
					// 60 s gives maxProgress 600, shown with the search icon and a visible
					// progress bar.
					setProgressMax(60);
					showOrderIcon(1);
					setViewVisibility(progressBar, View.VISIBLE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, true);
					setViewEnabled(okButton, false);

					setViewVisibility(ordersListButton, View.VISIBLE);
					setViewVisibility(mapButton, View.VISIBLE);
					setViewVisibility(okButton, View.GONE);
					setViewVisibility(separator1, View.VISIBLE);
					setViewVisibility(separator2, View.GONE);
					break;

		  case 3:
		  case 11:
					setTitle(R.string.add_order_dialog_title_order_in_pengind_state);
					setProgressMax(35);
					showOrderIcon(2);
					setViewVisibility(progressBar, View.VISIBLE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, true);
					setViewEnabled(okButton, false);

					setViewVisibility(ordersListButton, View.VISIBLE);
					setViewVisibility(mapButton, View.VISIBLE);
					setViewVisibility(okButton, View.GONE);
					setViewVisibility(separator1, View.VISIBLE);
					setViewVisibility(separator2, View.GONE);
					break;

		 case 4:
		 case 12:
					setTitle(R.string.add_order_dialog_title_order_in_ongoing_state);
					showOrderIcon(3);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, true);
					setViewEnabled(ordersListButton, true);

					setViewVisibility(ordersListButton, View.VISIBLE);
					setViewVisibility(mapButton, View.VISIBLE);
					setViewVisibility(okButton, View.GONE);
					setViewVisibility(separator1, View.VISIBLE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;
		 
		 
		 case 1:
		 			setTitle(R.string.add_order_dialog_title_order_term_state);
		 			showOrderIcon(3);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, true);
					setViewEnabled(okButton, false);

					setViewVisibility(ordersListButton, View.VISIBLE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.GONE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;
					
		  // From here on each case is a final screen: only the OK button is shown and enabled, and
		  // the countdown stops.
		  case 13:
					setTitle(R.string.add_order_dialog_title_order_to_long_on_stock);
					showOrderIcon(4);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, false);
					setViewEnabled(okButton, true);

					setViewVisibility(ordersListButton, View.GONE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.VISIBLE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;

		  case 7:
		  case 8:
					setTitle(R.string.add_order_dialog_title_order_canceled);
					showOrderIcon(4);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, false);
					setViewEnabled(okButton, true);

					setViewVisibility(ordersListButton, View.GONE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.VISIBLE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;
					
		  case 6:
					setTitle(R.string.add_order_dialog_title_order_closed_ok_state);
					showOrderIcon(3);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, false);
					setViewEnabled(okButton, true);

					setViewVisibility(ordersListButton, View.GONE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.VISIBLE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;

		  case 9:
					setTitle(R.string.add_order_dialog_title_order_closed_by_resignation_state);
					showOrderIcon(4);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, false);
					setViewEnabled(okButton, true);

					setViewVisibility(ordersListButton, View.GONE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.VISIBLE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;
					
		case 10:
					setTitle(R.string.add_order_dialog_title_order_on_delete);
					showOrderIcon(4);
					setViewVisibility(progressBar, View.GONE);

					setViewEnabled(mapButton, false);
					setViewEnabled(ordersListButton, false);
					setViewEnabled(okButton, true);

					setViewVisibility(ordersListButton, View.GONE);
					setViewVisibility(mapButton, View.GONE);
					setViewVisibility(okButton, View.VISIBLE);
					setViewVisibility(separator1, View.GONE);
					setViewVisibility(separator2, View.GONE);
					stopProgress();
					break;

		}
	}
	
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}

	public void setMapListener(DialogInterface.OnClickListener mapListener) {
		this.mapListener = mapListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, because Android rejects it once
		// content is set. setCancelable(false) keeps back presses and outside taps from closing
		// the dialog, so only its buttons can end it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_order);
        setCancelable(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        ordersListButton = (Button) findViewById(R.id.orders_list_btn);
        ordersListButton.setOnClickListener(new CountdownConfirmListener(this));
      
        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new CountdownStopListener(this));
        setViewEnabled(okButton, false);
        
        separator1 = findViewById(R.id.separator_1);
        separator2 = findViewById(R.id.separator_2);

        mapButton = (Button) this.findViewById(R.id.map_btn);		        
        // The map button and first separator are shown and wired only when App.getMode() returns
        // 2; otherwise both are hidden here.
        if (App.getInstance().getMode() == 2) {
        	separator1.setVisibility(View.VISIBLE);
        	mapButton.setVisibility(View.VISIBLE);
        	mapButton.setOnClickListener(new CountdownMapListener(this));
        	setViewEnabled(mapButton, false);
        } else {
        	separator1.setVisibility(View.GONE);
        	mapButton.setVisibility(View.GONE);
        }
        
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		titleView = (TextView)this.findViewById(R.id.title_tv);
		titleView.setText(getContext().getString(titleResId));
		iconView = (ImageView)this.findViewById(R.id.icon_iv);

		// Runs last, after progressBar is found, so a maximum set before show() starts counting
		// now.
		startProgress();
	}

	/**
	 * Overrides Dialog.setTitle because the window has no title bar. The text goes to the layout's
	 * own title view, or is stored until onCreate creates it.
	 */
	@Override
	public void setTitle(int titleRes) {
		titleResId = titleRes;
		if (titleView != null) {
			titleView.setText(getContext().getString(titleResId));
		}		
	}
}
