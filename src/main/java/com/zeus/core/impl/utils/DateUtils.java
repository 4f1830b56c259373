/*
 * Encodes a point in time as a local-calendar date number.
 */
package com.zeus.core.impl.utils;

import java.util.Calendar;

public class DateUtils {

    /**
     * The local date of the time as the int yyyyMMdd.
     */
    public static int getDateOfYearMonthDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar months start at 0, hence the +1: in year Y, month index 2 and day 7 give
        // Y*10000 + 3*100 + 7.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentDateOfYearMonthDay() {
        return getDateOfYearMonthDay(System.currentTimeMillis());
    }
}
