/*
 * Drives the almanac screen under Robolectric for 5 March 2024. It checks the lunar, ganzhi and
 * yi/ji texts and the twelve hour rows, then clicks each entry. Every entry click first shows a
 * confirmation AlertDialog. The local confirm helper presses that dialog's positive button and
 * drains the main looper, so the follow-up (a date picker or a started activity) is in place
 * before the next assertion. Started activities are taken from the shadow one at a time, so each
 * click is checked right after it is made.
 */
package com.mc.weather.everyday.calendar

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.calendar.MRAlmanacActivity
import com.mc.weather.everyday.ui.calendar.MRHourYJDetailActivity
import com.mc.weather.everyday.ui.calendar.MRYJSearchActivity
import com.mc.weather.everyday.ui.wb.WebActivity
import com.mc.weather.everyday.util.WTDateUtils
import com.nlf.calendar.Solar
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlmanacTest {

    @Test
    fun almanacShowsTheDayAndEveryEntryWorksAfterTheEventDialog() {
        // The screen takes its day as an int array of year, month and day under the "time" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), MRAlmanacActivity::class.java)
            .putExtra("time", intArrayOf(2024, 3, 5))
        val activity = Robolectric.buildActivity(MRAlmanacActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("农历正月廿五", text(R.id.tv_almanac_lunar))
        assertEquals("甲辰年 丁卯月 戊辰日 [属龙]", text(R.id.tv_almanac_ganzhi))
        assertEquals("祭祀 扫舍 塞穴", text(R.id.tv_almanac_yi))
        assertEquals("栽种 作灶 安葬 嫁娶", text(R.id.tv_almanac_ji))
        // mData is expected to hold one entry per hour period, 12 in all, which matches the 12
        // rows of rcv_hour checked below.
        assertEquals(12, activity.mData.size)
        // The current branch comes from the real clock, so the colour check adapts to when the
        // test runs. A row whose text equals it must use the highlight colour, and every other row
        // the dark default.
        val now = Solar.fromCalendar(Calendar.getInstance()).lunar.timeZhi
        val hours = activity.findViewById<RecyclerView>(R.id.rcv_hour)
        assertEquals(12, hours.childCount)
        for (i in 0 until 12) {
            val hour = hours.getChildAt(i).findViewById<TextView>(R.id.tv_time)
            assertEquals(if (hour.text == now) Color.parseColor("#be4943") else Color.parseColor("#282828"), hour.currentTextColor)
        }

        // Cancel only closes the event dialog.
        activity.findViewById<View>(R.id.tv_view16).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // A null nextStartedActivity shows that the negative button started no page.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Opens the confirmation for id and accepts it. It then idles the main looper so that work
        // posted by the positive handler has run before the caller asserts.
        fun confirm(id: Int) {
            activity.findViewById<View>(id).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        confirm(R.id.tv_almanac_date)
        // After the date entry is confirmed, the date picker is the latest dialog. Setting np_day
        // to 9 and pressing tv_sure moves the screen from the 5th to the 9th.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.np_day).value = 9
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("2024年3月9日 ${WTDateUtils.getWeek(2024, 3, 9)}", text(R.id.tv_almanac_date))
        // The yi line is compared with the library's list for the new day, joined by single
        // spaces, so the screen must re-read yi/ji after the date changes.
        assertEquals(Solar.fromYmd(2024, 3, 9).lunar.dayYi.joinToString(" "), text(R.id.tv_almanac_yi))

        confirm(R.id.tv_yj_search)
        assertEquals(MRYJSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        confirm(R.id.tv_hour_yj)
        assertEquals(MRHourYJDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // assertSame proves the detail screen received the same list object through its static
        // mData, not an equal copy.
        assertSame(activity.mData, MRHourYJDetailActivity.mData)
        // Even after confirmation, tv_entry19 must start nothing.
        confirm(R.id.tv_entry19)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Maps each web entry to the title WebActivity must receive. Some titles repeat, e.g.
        // tv_entry20 and tv_view10 share one.
        val pages = mapOf(
            R.id.tv_entry8 to "热门测算", R.id.tv_entry9 to "袁天罡批命", R.id.tv_entry20 to "八字姻缘",
            R.id.tv_view10 to "八字姻缘", R.id.tv_view11 to "紫微斗数论命书", R.id.tv_view12 to "鬼谷子百数推命",
            R.id.tv_view13 to "八字起名", R.id.tv_view14 to "紫微斗数排盘", R.id.tv_view15 to "事业详批",
            R.id.tv_view16 to "三生石", R.id.tv_view17 to "紫微斗数排盘", R.id.tv_view18 to "鬼谷子百数推命",
            R.id.tv_view19 to "浅草寺求签"
        )
        for ((id, title) in pages) {
            // The main looper is advanced one second before each click, so each click happens at a
            // later simulated time than the previous one.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            confirm(id)
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(title, web.getStringExtra(WebActivity.EXTRA_TITLE))
            // Only the https scheme of the URL is checked.
            assertTrue(web.getStringExtra(WebActivity.EXTRA_URL)!!.startsWith("https://"))
        }
    }
}
