/*
 * Turns a past millisecond timestamp into a relative-time string in whole minutes, whole hours, or
 * a more-than-a-day message.
 */
package com.obvonia.usetool.utils;

import android.content.Context;

import com.obvonia.usetool.R;

public class DateHelper {
    private static final int MAX_HOURS_SHOWN = 23;

    private static final int ONE_HOUR = 1;
    private static final int ZERO_HOURS = 0;
    private static final int ZERO_MINUTES = 0;

    public static String getRelativeTime(Context context, long oldTimestamp) {
        long currentTimestamp = System.currentTimeMillis();

        long delta = currentTimestamp - oldTimestamp;

        // Both values truncate toward zero, so 90 minutes gives hours 1 and the single-hour
        // string, while 59 minutes falls to the minute branch.
        int hours = (int) (delta / (60 * 60 * 1000));
        int minutes = (int) (delta / (60 * 1000));

        if (hours > MAX_HOURS_SHOWN) {
            return context.getString(R.string.MoreThenDayAgo);
        } else if (hours > ZERO_HOURS) {
            return hours == ONE_HOUR
                    ? context.getString(R.string.relativeTimeHourAgo)
                    : context.getString(R.string.relativeTimeHoursAgo, hours);
        }

        // A future timestamp makes both values negative and lands on the less-than-a-minute
        // string.
        return minutes > ZERO_MINUTES
                ? context.getString(R.string.relativeTimeMinutes, minutes)
                : context.getString(R.string.relativeTimeLessThanMinute);
    }
}
