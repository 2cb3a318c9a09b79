/*
 * A dialog click listener whose onClick does nothing, for dialogs where a click needs no action.
 */
package com.quanenor.tma.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
