/*
 * Converts between Date and text with SimpleDateFormat in the China locale, and names weekdays
 * from the WEEK table. A null date or text that fails to parse becomes the empty string or null
 * instead of an exception, so getWeekDay returns "" for text it cannot read.
 */
package com.mc.weather.everyday.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object WTDateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar counts Sunday as 1, so Sunday maps to
     * index 0 (周日).
     */
    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    fun dateToStr(date: Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun strToDate(str: String?, pattern: String): Date? =
        try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(str ?: "")
        } catch (e: Exception) {
            null
        }

    /** The weekday of a yyyy-MM-dd date, such as 周三. */
    fun getWeekDay(date: String?): String {
        val d = strToDate(date, "yyyy-MM-dd") ?: return ""
        return WEEK[Calendar.getInstance().apply { time = d }.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * month is 1-12 and is shifted to Calendar's 0-based month, so getWeek(y, 3, d) sets Calendar
     * month 2, which is March.
     */
    fun getWeek(year: Int, month: Int, day: Int): String =
        WEEK[Calendar.getInstance().apply { set(year, month - 1, day) }.get(Calendar.DAY_OF_WEEK) - 1]
}
