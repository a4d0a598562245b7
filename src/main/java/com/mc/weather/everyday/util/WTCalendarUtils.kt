package com.mc.weather.everyday.util

import java.util.Calendar
import java.util.GregorianCalendar

object WTCalendarUtils {
    fun getLastDayOfMonth(year: Int, month: Int): Int =
        GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Week of the year, weeks starting on Sunday, week 1 holding January 1. */
    fun getNumberWeek(year: Int, month: Int, day: Int): Int {
        val jan1 = GregorianCalendar(year, 0, 1).get(Calendar.DAY_OF_WEEK) - 1
        return (GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_YEAR) - 1 + jan1) / 7 + 1
    }
}
