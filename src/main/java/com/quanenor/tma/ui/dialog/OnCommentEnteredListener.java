/*
 * Receives the text confirmed in CommentDialog when its OK button is pressed.
 */
package com.quanenor.tma.ui.dialog;

public interface OnCommentEnteredListener {

    public void onCommentEntered(String comment);

}
