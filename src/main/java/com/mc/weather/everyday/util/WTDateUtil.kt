package com.mc.weather.everyday.util

import java.util.Date

object WTDateUtil {

    fun strToDate(str: String?, pattern: String): Date? = WTDateUtils.strToDate(str, pattern)

    fun toLocaleString(date: Date?, pattern: String): String = WTDateUtils.dateToStr(date, pattern)

    /** A forecast day given as yyyy-MM-dd, shown in [pattern]. */
    fun getWeatherDate(time: String?, pattern: String): String =
        WTDateUtils.dateToStr(strToDate(time, "yyyy-MM-dd"), pattern)
}
