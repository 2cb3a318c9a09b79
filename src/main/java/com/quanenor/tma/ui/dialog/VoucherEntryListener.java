package com.quanenor.tma.ui.dialog;

/**
 * Receives a voucher from VoucherAccountDialog: a request to scan it, or the code typed in.
 */
public interface VoucherEntryListener {

	/**
	 * No code comes with this call; the listener does the scanning.
	 */
	public void onScanRequested();	
	public void onCodeEntered(String code);
	
}
