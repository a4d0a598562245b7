package calendarkit.widget.view.core.month.lunar

import com.nlf.calendar.Solar

object HolidayData {
    /** The lunar month ("三月", "闰四月") and day ("初五") of a solar date. */
    fun getLunar(year: Int, month: Int, day: Int): Array<String> {
        val lunar = Solar.fromYmd(year, month, day).lunar
        return arrayOf(lunar.monthInChinese + "月", lunar.dayInChinese)
    }
}
