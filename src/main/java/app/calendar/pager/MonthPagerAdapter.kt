/*
 * Builds each month page of a CalendarView as a vertical stack of week rows, seven TextView cells
 * per row. instantiateItem asks the container for the page's year and month through monthOf,
 * shifted by pageOffset, and uses the Solar type of the lunar library for the weekday of day 1 and
 * each day's lunar text. The selection comes from attrs, and taps go to listener or else to the
 * view's own single-choose listener. The container must be a CalendarView, or the cast throws.
 */
package app.calendar.pager

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import calendarkit.widget.view.core.month.CalendarView
import calendarkit.widget.view.core.month.listener.OnSingleChooseListener
import calendarkit.widget.view.core.month.model.CalendarAttrs
import calendarkit.widget.view.core.month.model.CalendarDay
import com.mc.weather.everyday.R
import com.mc.weather.everyday.util.WTCalendarUtils
import com.nlf.calendar.Solar

/** One page per month of the CalendarView: weeks from Sunday, each day cell with its solar and lunar day. */
class MonthPagerAdapter(private val count: Int) : PagerAdapter() {
    /**
     * Only selectedDate is read; a null attrs or selectedDate leaves every cell unselected.
     */
    var attrs: CalendarAttrs? = null
    /**
     * Added to the page position before monthOf, so an offset of 12 makes page 0 show the month
     * one year after startMonth.
     */
    var pageOffset = 0
    /** Told of a tapped day; when null the CalendarView's single-choose listener is. */
    var listener: OnSingleChooseListener? = null

    override fun getCount() = count

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val calendarView = container as CalendarView
        val (year, month) = calendarView.monthOf(position + pageOffset)
        val first = Solar.fromYmd(year, month, 1).week
        val days = WTCalendarUtils.getLastDayOfMonth(year, month)
        val page = LinearLayout(container.context)
        page.orientation = LinearLayout.VERTICAL
        // Rows needed to hold the blanks before day 1 plus every day, rounded up; first 6 and 31
        // days give 43 / 7 = 6 rows.
        for (week in 0 until (first + days + 6) / 7) {
            val row = LinearLayout(container.context)
            for (i in week * 7 until week * 7 + 7) {
                val cell = TextView(container.context)
                cell.gravity = Gravity.CENTER
                // With first 3, cells 0 to 2 give days -2 to 0 and stay blank, but are still added
                // so the columns line up.
                val day = i - first + 1
                if (day in 1..days) {
                    val ymd = intArrayOf(year, month, day)
                    val calendarDay = CalendarDay(ymd, Solar.fromYmd(year, month, day).lunar.dayInChinese)
                    cell.text = "$day\n${calendarDay.lunar}"
                    // CalendarView.markSelected finds day cells by this tag when the selection
                    // changes.
                    cell.tag = calendarDay
                    cell.setBackgroundResource(R.drawable.bg_calendar_day)
                    cell.isSelected = ymd.contentEquals(attrs?.selectedDate)
                    // The listener is looked up at tap time, so one set after the page was built
                    // still applies.
                    cell.setOnClickListener { (listener ?: calendarView.singleChooseListener)?.onSingleChoose(it, calendarDay) }
                }
                row.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            page.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // The page must be added to the container as well as returned, since isViewFromObject
        // matches by identity.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
