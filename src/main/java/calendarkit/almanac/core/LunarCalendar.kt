package calendarkit.almanac.core

import com.nlf.calendar.Solar
import java.util.Calendar
import java.util.Date

/** Ganzhi of the year and day and the year's zodiac animal of a date. */
class LunarCalendar(date: Date?) {
    private val lunar = Solar.fromCalendar(Calendar.getInstance().apply { time = date }).lunar
    val year: String = lunar.yearInGanZhi
    val day: String = lunar.dayInGanZhi
    val zodiac: String = lunar.yearShengXiao
}
