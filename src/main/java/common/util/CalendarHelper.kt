package common.util

import android.app.Activity
import java.util.Calendar

/** Dates of the calendar tab as int arrays [year, month(1-12), day]. */
object CalendarHelper {
    fun getToday(): IntArray = Calendar.getInstance().let {
        intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    /** "y.m" or "y.m.d" to [y, m] or [y, m, d]. */
    fun parseDate(date: String): IntArray = date.split(".").map { it.toInt() }.toIntArray()

    /** Months from (startYear, startMonth) to (year, month): the page of that month. */
    fun monthIndex(year: Int, month: Int, startYear: Int, startMonth: Int): Int =
        (year - startYear) * 12 + month - startMonth

    /** There is no sign-in in this app: runs the block while the activity is alive. */
    fun runWithLogin(activity: Activity, block: () -> Unit) = ProtocolHub.Channel.CalendarHelper.runGuarded(activity, block)
}
