/*
 * Date helpers built around an offset between the device clock and the server clock. setServerTime
 * stores the offset in shared static state, and serverNow applies it. The countdown, today and
 * display-format methods therefore measure against server time. Before setServerTime is called the
 * offset is 0, so device time is used.
 */
package com.quanenor.tma.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.quanenor.tma.warszawasimtaxi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.Interval;

public class DateHelper {

    private static long serverOffsetMs = 0;
    
    /**
     * Whole seconds from server now until date, negative once the date has passed; context is not
     * used.
     */
    public static long secondsUntil(Context context, Date date) {
    	long diff = date.getTime() - serverNow().getTime();
    	return diff / 1000;
    }
    
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String format) {
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	return sdf.format(date);
    }
    
    public static Date serverNow() {
    	Date now = new Date();
    	return new Date(now.getTime() + serverOffsetMs);
    }
    
    public static void setServerTime(Date serverNow) {
    	Date now = new Date();
    	// Positive when the server clock is ahead of the device clock.
    	serverOffsetMs = serverNow.getTime() - now.getTime();
    	Log.i("DateHelper", "ServerDate = " + serverNow + " (offset = " + serverOffsetMs + ")");
    }

    /**
     * Times under 60 s away, past ones included, give the under-a-minute text, and 60 to 119 s
     * give one minute. Above that, the last digit of the whole-minute count picks between two word
     * forms. 3 minutes (180000 ms) ends in 3 and uses minutes_1, 5 or 11 minutes use minutes_2,
     * and 12 uses minutes_1 again.
     */
    public static String formatMinutesLeft(Context context, Date date) {
    	long diff = date.getTime() - serverNow().getTime();
    	if (diff / 1000 < 60) {
    		return context.getString(R.string.less_then_a_minute);
    	} else if (diff / 1000 < 120) {
    		return context.getString(R.string.one_minute);
    	} else {
	    	long lastDigit = (diff/(60 * 1000)) % 10;
	    	if (lastDigit == 2 || lastDigit == 3 || lastDigit == 4) {
	        	return String.valueOf(diff/(60 * 1000)) + " " + context.getString(R.string.minutes_1);
	    	} else {
	        	return String.valueOf(diff/(60 * 1000)) + " " + context.getString(R.string.minutes_2);
	    	}
    	}
    }

	public static Date today() {
		return startOfDay(serverNow());
	}

	/**
	 * Midnight of d's day in the default time zone; AM_PM is set to AM so that HOUR 0 means
	 * midnight rather than noon.
	 */
	public static Date startOfDay(Date d) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);			
		calendar.set(Calendar.AM_PM, Calendar.AM);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * The same day as server today gives today plus the time, and one day back gives yesterday.
	 * Two to six days back give the lowercased weekday name with the time, and exactly one day
	 * ahead gives tomorrow. Anything else, including dates further ahead, falls through to the
	 * full date.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDisplayDate(Context context, Date d) {
		Date today = today();
		if (startOfDay(d).equals(today)) {
			return (
					context.getString(R.string.today) + ", " +
					new SimpleDateFormat("HH:mm").format(d)
			);
		} else if (d.compareTo(today) < 0) {
			// d is before today here, so its start of day is not after today and the Interval's
			// start does not exceed its end.
			Interval interval = new Interval(startOfDay(d).getTime(), today().getTime());
			// Counted as whole 24-hour periods between the two midnights.
			long days = interval.toDuration().getStandardDays();
			if (days == 1) {
				return (
						context.getString(R.string.yesterday) + ", " +
						new SimpleDateFormat("HH:mm").format(d)
						);
			} else if (days > 1 && days <= 6) {
				return new SimpleDateFormat("EEEE, HH:mm").format(d).toLowerCase();
			}
		} else {
			Interval interval = new Interval(today().getTime(), startOfDay(d).getTime());
			long days = interval.toDuration().getStandardDays();
			if (days == 1) {
				return (context.getString(R.string.tomorrow) + ", " + new SimpleDateFormat("HH:mm").format(d));
			}
		}
		
		return new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(d);
	}
    
}
