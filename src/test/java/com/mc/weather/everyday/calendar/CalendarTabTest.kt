/*
 * Hosts the calendar fragment in a bare FragmentActivity. It checks that choosing a day updates
 * the header texts the same way whether the choice comes from a tap, the today button, paging
 * months or the date picker. assertShows derives every expected header string from the lunar
 * library for the given day, so the checks hold on any run date. cell finds a day cell by
 * searching the view tree for its CalendarDay tag. root is set once the fragment is attached, and
 * text and assertShows read it afterwards.
 */
package com.mc.weather.everyday.calendar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import calendarkit.widget.view.core.month.CalendarView
import calendarkit.widget.view.core.month.model.CalendarDay
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.calendar.MRAlmanacActivity
import com.mc.weather.everyday.ui.calendar.MRCalendarFragment
import com.mc.weather.everyday.ui.wb.WebActivity
import com.nlf.calendar.Solar
import common.util.CalendarHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    /**
     * Set only after the fragment is committed; as a lateinit it throws if text or assertShows
     * reads it earlier.
     */
    private lateinit var root: View

    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The title, lunar day, week line and ganzhi line show y-m-d. */
    private fun assertShows(y: Int, m: Int, d: Int) {
        val lunar = Solar.fromYmd(y, m, d).lunar
        assertEquals("${y}年${m}月", text(R.id.tv_title))
        assertEquals("${lunar.monthInChinese}月${lunar.dayInChinese}", text(R.id.tv_lunarDay))
        // The week number isn't computed here, so the line is matched by pattern. The weekday
        // character is picked by indexing the seven-character string with Solar.week.
        assertTrue(Regex("第\\d+周 周${"日一二三四五六"[Solar.fromYmd(y, m, d).week]} 宜忌").matches(text(R.id.tv_week)))
        assertEquals("${lunar.yearInGanZhi}年 ${lunar.dayInGanZhi}日[属${lunar.yearShengXiao}]", text(R.id.tv_attributes))
    }

    /**
     * Depth-first search that returns the first view tagged with a CalendarDay whose ymd equals y,
     * m, d exactly. It returns null when nothing in the subtree matches, e.g. a day of a month not
     * on screen.
     */
    private fun cell(view: View, y: Int, m: Int, d: Int): View? {
        (view.tag as? CalendarDay)?.ymd?.let { if (it.contentEquals(intArrayOf(y, m, d))) return view }
        if (view is ViewGroup) for (i in 0 until view.childCount) cell(view.getChildAt(i), y, m, d)?.let { return it }
        return null
    }

    @Test
    fun calendarTabChoosesDaysAndOpensPages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MRCalendarFragment()).commitNow()
        // Advances the main looper 300 ms so that delayed tasks posted during setup have run
        // before the first check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        root = activity.findViewById(android.R.id.content)
        val (y, m, d) = CalendarHelper.getToday()
        val calendar = root.findViewById<CalendarView>(R.id.calendarView)
        val today = root.findViewById<View>(R.id.iv_today)
        assertShows(y, m, d)
        // While today is selected, the back-to-today button is hidden. It must appear once another
        // day is chosen.
        assertEquals(View.GONE, today.visibility)

        // Picks day 1, or day 2 when today is the 1st, so the click always changes the selection
        // within the current month.
        val other = if (d == 1) 2 else 1
        cell(calendar, y, m, other)!!.performClick()
        assertShows(y, m, other)
        assertTrue(cell(calendar, y, m, other)!!.isSelected)
        assertEquals(View.VISIBLE, today.visibility)
        today.performClick()
        assertShows(y, m, d)
        assertEquals(View.GONE, today.visibility)

        // Paging back must select the last day of the previous month. Solar.fromYmd(y, m,
        // 1).next(-1) is the day before the 1st; for March 2024 that is 29 February, so day 29 is
        // expected.
        val page = calendar.currentItem
        calendar.currentItem = page - 1
        val (py, pm) = calendar.monthOf(page - 1)
        assertShows(py, pm, Solar.fromYmd(y, m, 1).next(-1).day)
        // Returning to the current month must restore today rather than the previous month's
        // selection.
        calendar.currentItem = page
        assertShows(y, m, d)
        calendar.currentItem = page + 1
        val (ny, nm) = calendar.monthOf(page + 1)
        // Paging forward must select day 1 of the next month.
        assertShows(ny, nm, 1)

        root.findViewById<View>(R.id.tv_title).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // 1949-10-01 is set through the three pickers and confirmed with tv_sure; idle lets the
        // pager's page change finish.
        dialog.findViewById<NumberPicker>(R.id.np_year).value = 1949
        dialog.findViewById<NumberPicker>(R.id.np_month).value = 10
        dialog.findViewById<NumberPicker>(R.id.np_day).value = 1
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertShows(1949, 10, 1)
        // The pager must jump to the picked month; monthOf maps a page index to its year and
        // month.
        assertEquals(calendar.monthOf(calendar.currentItem).toList(), listOf(1949, 10))
        calendar.currentItem += 1 // forward from the picked month selects day 1
        assertShows(1949, 11, 1)

        root.findViewById<View>(R.id.ll_lunarDay).performClick()
        val almanac = shadowOf(activity).nextStartedActivity
        assertEquals(MRAlmanacActivity::class.java.name, almanac.component!!.className)
        // The almanac receives the selected day as the "time" int array, the same format
        // AlmanacTest starts it with.
        assertEquals(listOf(1949, 11, 1), almanac.getIntArrayExtra("time")!!.toList())

        val entries = mapOf(
            R.id.ll_sm to "一生八字", R.id.ll_ys to "虎年运程", R.id.ll_hh to "六爻神卦", R.id.ll_hy to "正缘伴侣画像",
            R.id.ll_bzcy to "浅草寺", R.id.ll_xmfx to "姓名详批", R.id.ll_hdxq to "黄大仙签", R.id.ll_zy to "星座年运"
        )
        // Each entry must start WebActivity with its title; the URL isn't checked here.
        for ((id, title) in entries) {
            root.findViewById<View>(id).performClick()
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(title, web.getStringExtra(WebActivity.EXTRA_TITLE))
        }
    }
}
