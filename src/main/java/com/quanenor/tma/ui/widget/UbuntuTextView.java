package com.quanenor.tma.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanenor.tma.application.App;

/**
 * TextView in the app's fonts: bold text (textStyle="bold") in the bold one, the rest in the
 * normal one.
 */
public class UbuntuTextView extends TextView {

    public UbuntuTextView(Context context) {
        super(context);
        setFont();
    }

    public UbuntuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public UbuntuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    private void setFont() {
        // Read after super, so it reflects textStyle from the attributes. A null typeface counts
        // as not bold.
        Typeface typeface = getTypeface();
        // setTypeface with the font alone does not carry an italic textStyle over.
        setTypeface(typeface != null && typeface.isBold() ? App.getInstance().getBoldFont() : App.getInstance().getNormalFont());
    }
}
