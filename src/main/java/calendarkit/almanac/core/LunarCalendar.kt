package calendarkit.almanac.core

import com.nlf.calendar.Lunar
import java.util.Date

/** Ganzhi of the year and day and the year's zodiac animal of a date. */
class LunarCalendar(date: Date?) {
    private val lunar = Lunar.fromDate(date)
    val year: String = lunar.yearInGanZhi
    val day: String = lunar.dayInGanZhi
    val zodiac: String = lunar.yearShengXiao
}
