/*
 * OK handler for the card-registration error dialog. onClick is empty, so the user stays on the
 * card form to try again.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class RegisterCardErrorListener implements  DialogInterface.OnClickListener  {
    final RegisterPaymentCardTask parent;

    RegisterCardErrorListener (RegisterPaymentCardTask parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
