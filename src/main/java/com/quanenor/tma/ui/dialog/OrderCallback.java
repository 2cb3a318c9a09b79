package com.quanenor.tma.ui.dialog;

/**
 * Result of placing an order: either confirmed or failed with a message.
 */
public interface OrderCallback {

	public void onConfirmed();	
	public void onError(String error);
	
}
