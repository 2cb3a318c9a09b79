/*
 * Lets the user choose an immediate pickup or a future one, given as a day offset plus hour and
 * minute. onCreate binds the views and listeners, then setupPickers fills the day labels, sets the
 * ranges and picks the starting mode from initialMillis. The package-private fields are shared
 * with the now, future, OK and cancel listener classes, which switch modes and call isDateValid.
 * The calendar field holds the server time at setup and is the base that isDateValid adds the day
 * offset to.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.view.NumberPicker;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends Dialog {

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy, HH:mm");

    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEE dd MMM");

    /**
     * Preset pickup time in epoch milliseconds; a value of 0 or less opens the dialog in now mode.
     */
    private long initialMillis = 0;

    private Context context;

    TextView nowView;

    TextView futureView;

    View datePickFrame;

    NumberPicker dayPicker;

    NumberPicker hourPicker;

    NumberPicker minutePicker;

    OnDateSelectedListener dateListener;

    /**
     * Written by isDateValid: the chosen future time, or null when the picker frame is hidden.
     */
    Date selectedDate;

    /**
     * Server time captured in setupPickers. isDateValid clones it, so it must stay unchanged
     * between calls.
     */
    private Calendar calendar;

    public DateTimePickerDialog(Context context, long initialMillis) {
        super(context);
        this.context = context;
        this.initialMillis = initialMillis;
    }

    /**
     * Builds the chosen time from the base calendar plus the day offset, then replaces the hour
     * and minute; seconds and milliseconds remain from setup time. A future time must lie between
     * 15 minutes after server now and that point plus the maximum advance. Each failure shows a
     * message and returns false. Example: with a 604800 s advance and server now at 10:00, the
     * window runs from 10:15 to 10:15 seven days later. Now mode returns true with a null date.
     */
    final boolean isDateValid() {
        if (datePickFrame.getVisibility() == View.VISIBLE) {
            Calendar cal = (Calendar) calendar.clone();
            cal.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
            cal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            cal.set(Calendar.MINUTE, minutePicker.getValue());
            // the chosen hour does not exist on that day (daylight saving change)
            if (cal.get(Calendar.HOUR_OF_DAY) != hourPicker.getValue()) {
                new MessageDialog(getContext(), getContext().getString(R.string.future_date_nonexistent),
                        null).show();
                return false;
            }
            long selectedMillis = cal.getTimeInMillis();
            // 900000 ms is 15 minutes, the minimum lead time over server now.
            long earliestMillis = DateHelper.serverNow().getTime() + 900000;
            // The int seconds value is multiplied by 1000L, so the product is a long and cannot
            // overflow int.
            long latestMillis = App.getInstance().getMaxPickupAdvanceSeconds() * 1000L + earliestMillis;
            if (selectedMillis < earliestMillis) {
                new MessageDialog(getContext(), getContext().getString(R.string.future_date_too_early),
                        null).show();
                return false;
            }
            if (selectedMillis > latestMillis) {
                new MessageDialog(getContext(), getContext().getString(R.string.future_date_too_late),
                        null).show();
                return false;
            }
            selectedDate = new Date(selectedMillis);
        } else {
            selectedDate = null;
        }
        return true;
    }

    /**
     * Runs once from onCreate, after the views are bound. It builds one label per whole day of the
     * maximum advance and finds the label that matches the initial day. It then presets the
     * pickers in one of three ways: the initial hour and minute when that day is in range, day 0
     * at 00:00 when it is not, or the current server hour and minute in now mode.
     */
    private void setupPickers() {
        // Counts whole days only: 172800 s gives 2 days (offsets 0 and 1), and so does 200000 s.
        int dayRange = App.getInstance().getMaxPickupAdvanceSeconds() / 86400;

        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayRange - 1);

        String[] dayValues = new String[dayRange];

        calendar = Calendar.getInstance();

        Calendar dialogCalendar = Calendar.getInstance();
        dialogCalendar.setTimeInMillis(initialMillis);
        int selectedHour = 0;
        int selectedMinute = 0;
        int selectedDay = -1;
        // Starts from server time, not device time, to match the bounds used in isDateValid.
        calendar.setTimeInMillis(DateHelper.serverNow().getTime());
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        for (int i = 0; i < dayRange; i++) {
            if (i == 0) {
                dayValues[i] = getContext().getString(R.string.today);
            } else {
                dayValues[i] = DAY_FORMAT.format(calendar.getTime()).toLowerCase();
            }

            // Compares the calendar date only, so selectedDay ends as the index of the initial
            // day, or stays -1 when that day is outside the range.
            if (calendar.get(Calendar.YEAR) == dialogCalendar.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == dialogCalendar.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == dialogCalendar.get(Calendar.DAY_OF_MONTH)) {
                selectedDay = i;
            }

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Rewinds the days added in the loop, so calendar is back at setup time for isDateValid.
        calendar.add(Calendar.DAY_OF_MONTH, -dayRange);

        dayPicker.setDisplayedValues(dayValues);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        if (initialMillis > 0) {
            if (selectedDay < 0) {
                selectedHour = 0;
                selectedMinute = 0;
                selectedDay = 0;
            } else {
                selectedHour = dialogCalendar.get(Calendar.HOUR_OF_DAY);
                selectedMinute = dialogCalendar.get(Calendar.MINUTE);
            }

            styleActive(futureView);
            styleInactive(nowView);
            datePickFrame.setVisibility(View.VISIBLE);
        } else {
            styleActive(nowView);
            styleInactive(futureView);
            selectedDay = 0;
        }

        tintPicker(dayPicker, context.getResources().getColor(R.color.text_second));
        tintPicker(hourPicker, context.getResources().getColor(R.color.text_second));
        tintPicker(minutePicker, context.getResources().getColor(R.color.text_second));

        dayPicker.setValue(selectedDay);
        hourPicker.setValue(selectedHour);
        minutePicker.setValue(selectedMinute);
    }

    /**
     * Highlights a mode label with the main background colour, the main text colour and a bold
     * font; styleInactive reverts all three.
     */
    protected void styleActive(TextView element) {
        element.setBackgroundColor(getContext().getResources().getColor(R.color.main));
        element.setTextColor(getContext().getResources().getColor(R.color.text_main));
        element.setTypeface(App.getInstance().getBoldFont());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_date_picker);

        nowView = (TextView) findViewById(R.id.now_tv);
        futureView = (TextView) findViewById(R.id.future_tv);

        datePickFrame = findViewById(R.id.date_pick_frame);

        dayPicker = (NumberPicker) findViewById(R.id.day_picker);
        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minutePicker = (NumberPicker) findViewById(R.id.min_picker);

        Button button = (Button) findViewById(R.id.right_bottom_btn);
        button.setOnClickListener(new DatePickerOkListener(this));
        button = (Button) findViewById(R.id.left_bottom_btn);
        button.setOnClickListener(new DatePickerCancelListener(this));
        nowView.setOnClickListener(new DatePickerNowListener(this));
        futureView.setOnClickListener(new DatePickerFutureListener(this));

        // Runs last because it needs the pickers and mode labels found above.
        setupPickers();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * Colours the first EditText child's text and the picker's selector wheel paint. The paint is
     * read by reflection from a field declared on the picker's own runtime class; getDeclaredField
     * does not search superclasses. Returns true on success, or false if there is no EditText
     * child or every attempt throws, with each exception printed.
     */
    public boolean tintPicker(NumberPicker picker, int color) {
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);

            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);

                    ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    picker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reverts a label to the secondary text colour and normal font, and removes its background.
     */
    protected void styleInactive(TextView element) {
        element.setTextColor(getContext().getResources().getColor(R.color.text_main_secondary));
        element.setTypeface(App.getInstance().getNormalFont());
        element.setBackgroundDrawable(null);
    }

}
