package lib.calendar.HolidayData.util

object LunarHourUtil {
    /** Branch of each hour span of a day: 子 from 00:00, 丑 from 01:00 ... 亥 from 21:00, 子 again from 23:00. */
    val HOURS = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子")

    /** Index of the last odd hour (01:00, 03:00 ... 23:00) that "HH:mm" has reached, -1 before 01:00. */
    fun getHourIndex(time: String): Int = (time.substringBefore(':').toInt() + 1) / 2 - 1
}
