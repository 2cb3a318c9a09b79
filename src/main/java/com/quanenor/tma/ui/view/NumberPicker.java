/*
 * Layout holding one EditText as the middle row; onDraw paints the previous and next values in
 * rows of the same height above and below it. Every user change goes through changeValue, which
 * rewrites the text and calls the listeners only when the value differs; the setters and reset
 * change the value silently. Taps, drags and flings all step by whole rows of the EditText's
 * height.
 */
package com.quanenor.tma.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Value picker: an editable middle row between the previous value (above) and the next value
 * (below). A tap on the lower row steps up, on the upper row down; a drag or fling steps by rows,
 * wrapping around the range. Values may be shown as displayed strings.
 */
public class NumberPicker extends LinearLayout {

    // The name is read through reflection by DateTimePickerDialog.tintPicker; the neighbour rows
    // are drawn with it.
    private Paint mSelectorWheelPaint;

    /**
     * Its height is the row height for measuring, drawing and counting rows, and its top and
     * bottom mark the two tap regions.
     */
    EditText editText;

    // Up is the increment row below the text, down the decrement row above it.
    boolean upPressed;
    /**
     * onDraw shades the lower row while upPressed is set and the upper row while downPressed is
     * set.
     */
    boolean downPressed;
    /**
     * Bottom of the EditText, set in onLayout; a touch at or below it is a tap on the increment
     * row.
     */
    int upRegionTop;
    int downRegionBottom;

    /**
     * All three start at 0, a one-value range; the bounds are never checked against each other,
     * and while maxValue < minValue, onDraw skips the neighbours and onTouchEvent ignores touches.
     */
    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;

    /**
     * Both listeners are called only from changeValue, the range listener first, with the old and
     * the new value.
     */
    private OnPickerRangeListener rangeListener;
    private OnPickerValueListener valueListener;

    private final PressedStateHelper pressedStateHelper = new PressedStateHelper(this);
    private final SelectionSetter selectionSetter = new SelectionSetter(this);
    private final FlingScroller flingScroller;
    private VelocityTracker velocityTracker;
    /**
     * 0 for no tap, 1 for the lower increment row, 2 for the upper decrement row; a drag sets it
     * back to 0.
     */
    private int button;
    /**
     * The y at which the last whole row was counted; it moves by whole rows, so leftover pixels
     * carry into the next move.
     */
    private float lastY;
    private int lastFlingY;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // ViewGroups skip onDraw by default; without this the neighbour values and the pressed
        // shade would not be drawn.
        setWillNotDraw(false);

        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(null);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setOnFocusChangeListener(new PickerFocusListener(this));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Text size and colour are copied once from the EditText, so the neighbour rows do not
        // follow later style changes to it.
        mSelectorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectorWheelPaint.setTextAlign(Paint.Align.CENTER);
        mSelectorWheelPaint.setTextSize(editText.getTextSize());
        mSelectorWheelPaint.setColor(editText.getCurrentTextColor());

        flingScroller = new FlingScroller(context, null, true);
        updateText();
    }

    public void setOnRangeListener(OnPickerRangeListener listener) {
        rangeListener = listener;
    }

    public void setOnValueListener(OnPickerValueListener listener) {
        valueListener = listener;
    }

    public void setMinValue(int minValue) {
        // Raising the minimum pulls value up without calling the listeners; if the maximum is
        // below it, value ends above the maximum.
        this.minValue = minValue;
        if (value < minValue) {
            value = minValue;
        }
        updateText();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
        }
        updateText();
    }

    /**
     * Entry i names the value minValue + i; null shows the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        editText.setInputType(displayedValues == null ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        updateText();
    }

    public void setValue(int value) {
        // Clamped without listeners: with a range of 0 to 59, setValue(75) gives 59.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateText();
    }

    /**
     * Text still being typed counts, since a dialog button does not take the focus away.
     */
    public int getValue() {
        if (editText.hasFocus()) {
            commitValue(editText);
        }
        return value;
    }

    /**
     * Stops any fling and pressed highlight and goes back to the minimum value.
     */
    public void reset() {
        flingScroller.setFinished(true);
        pressedStateHelper.reset();
        value = minValue;
        updateText();
    }

    /**
     * Takes the typed text, a number or one of the displayed values, if it names a value in range;
     * otherwise the current value is shown again.
     */
    void commitValue(View view) {
        // With displayed values the match ignores case and the last matching entry wins; for
        // example, with min 1 and Jan, Feb, typing feb gives 2. Otherwise the text must parse as
        // an integer.
        String text = ((TextView) view).getText().toString().trim();
        int newValue = value;
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].equalsIgnoreCase(text)) {
                    newValue = minValue + i;
                }
            }
        } else {
            try {
                newValue = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // not a number: keep the value
            }
        }
        // changeValue runs even when the value is kept, so rejected text is replaced by the
        // current value's text.
        changeValue(newValue < minValue || newValue > maxValue ? value : newValue);
    }

    private void step(int rows) {
        int range = maxValue - minValue + 1;
        // Java's % keeps the sign of the dividend, hence adding range and taking % again: with a
        // range of 0 to 59, value 0 and rows -1 give (-1 % 60 + 60) % 60 = 59, and value 58 with
        // rows 3 gives 1.
        changeValue(minValue + ((value - minValue + rows) % range + range) % range);
    }

    private void changeValue(int newValue) {
        int oldValue = value;
        // The text is rewritten before the listeners run, so they see it updated; an unchanged
        // value notifies nobody.
        value = newValue;
        updateText();
        if (oldValue != newValue) {
            if (rangeListener != null) {
                rangeListener.onRangeChanged(this, oldValue, newValue);
            }
            if (valueListener != null) {
                valueListener.onValueChanged(this, newValue);
            }
        }
    }

    private String format(int v) {
        if (displayedValues == null) {
            return String.valueOf(v);
        }
        int i = v - minValue;
        // An index outside the array, as when the range is longer than the array, shows an empty
        // string.
        return i >= 0 && i < displayedValues.length ? displayedValues[i] : "";
    }

    private void updateText() {
        editText.setText(format(value));
        if (editText.hasFocus()) {
            // Keeps the new text selected, as on focus, once the edit has settled.
            selectionSetter.start = 0;
            selectionSetter.end = editText.getText().length();
            post(selectionSetter);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One row above and one below the text for the neighbouring values.
        int height = editText.getMeasuredHeight() * 3 + getPaddingTop() + getPaddingBottom();
        // For example, a 40 px EditText with no padding asks for 120 px; resolveSize may give less
        // under an AT_MOST or EXACTLY spec.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        upRegionTop = editText.getBottom();
        downRegionBottom = editText.getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = editText.getHeight();
        if (upPressed || downPressed) {
            int alpha = mSelectorWheelPaint.getAlpha();
            // The shade uses the text colour at alpha 40 of 255; the old alpha is restored so the
            // neighbour text keeps it.
            mSelectorWheelPaint.setAlpha(40);
            if (upPressed) {
                canvas.drawRect(0, upRegionTop, getWidth(), getHeight(), mSelectorWheelPaint);
            }
            if (downPressed) {
                canvas.drawRect(0, 0, getWidth(), downRegionBottom, mSelectorWheelPaint);
            }
            mSelectorWheelPaint.setAlpha(alpha);
        }
        if (maxValue < minValue) {
            return;
        }
        float x = getWidth() / 2f;
        // Centres a line in a row, since ascent is negative: with a row of 60, ascent -28 and
        // descent 8, the offset is (60 + 28 - 8) / 2 = 40.
        float baseline = (rowHeight - mSelectorWheelPaint.ascent() - mSelectorWheelPaint.descent()) / 2f;
        int range = maxValue - minValue + 1;
        // Neighbours wrap like step: with a range of 1 to 12 and value 1, previous is 12 and next
        // is 2; a one-value range shows the value in both rows.
        int previous = minValue + ((value - minValue - 1) % range + range) % range;
        int next = minValue + ((value - minValue + 1) % range + range) % range;
        canvas.drawText(format(previous), x, downRegionBottom - rowHeight + baseline, mSelectorWheelPaint);
        canvas.drawText(format(next), x, upRegionTop + baseline, mSelectorWheelPaint);
    }

    /**
     * A drag that starts on the middle row moves the values too; a tap there still reaches the text.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flingScroller.setFinished(true);
            // Once a drag is intercepted, onTouchEvent never gets this ACTION_DOWN, so the first
            // counted move starts from the lastY stored here; clearing button keeps that drag from
            // ending as a tap.
            lastY = event.getY();
            button = 0;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the row height is 0, which the row arithmetic below cannot use.
        if (!isEnabled() || maxValue < minValue || editText.getHeight() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        int rowHeight = editText.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flingScroller.setFinished(true);
                lastY = y;
                button = y >= upRegionTop ? 1 : (y <= downRegionBottom ? 2 : 0);
                if (button != 0) {
                    pressedStateHelper.startDelayed(button);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the smaller values from above.
                int rows = (int) ((y - lastY) / rowHeight);
                if (rows != 0) {
                    // Once rows move, the tap is dropped, so ACTION_UP does not step again.
                    pressedStateHelper.reset();
                    button = 0;
                    step(-rows);
                    lastY += rows * rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                pressedStateHelper.reset();
                // Velocity is in pixels per second; a tap takes priority, and only a gesture with
                // no tap can start a fling.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                if (button != 0) {
                    pressedStateHelper.startNow(button);
                    step(button == 1 ? 1 : -1);
                } else if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    lastFlingY = 0;
                    flingScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedStateHelper.reset();
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (flingScroller.computeScrollOffset()) {
            int rowHeight = editText.getHeight();
            // Same whole-row arithmetic as a drag, with the remainder carried in lastFlingY; a
            // downward fling raises currY and steps to smaller values.
            int rows = (flingScroller.getCurrY() - lastFlingY) / rowHeight;
            if (rows != 0) {
                step(-rows);
                lastFlingY += rows * rowHeight;
            }
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending highlight and selection callbacks are dropped so none runs on a detached view.
        pressedStateHelper.reset();
        removeCallbacks(selectionSetter);
    }
}
