/*
 * Starts the hourly yi/ji detail screen through its actionStart with two hand-built hours. It
 * checks each row's label, tag lists and background. The second hour uses the current branch from
 * the real clock, so that row must carry the highlight background. Last, the first row's holder is
 * rebound with position 1 to check that tags from the earlier bind don't remain.
 */
package com.mc.weather.everyday.calendar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRHourYJAdapter
import com.mc.weather.everyday.bean.TimeParameterBean
import com.mc.weather.everyday.ui.calendar.MRHourYJDetailActivity
import com.mc.weather.everyday.view.FlowLayout
import com.nlf.calendar.Solar
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HourYJDetailTest {

    @Test
    fun hourDetailListsEachHourWithItsYiJiTags() {
        // The first hour has both yi and ji tags. The second has a null ji, which the screen must
        // show as no tags.
        val hours = arrayListOf(
            TimeParameterBean("壬", "子", "凶", "00:00-00:59", yi = listOf("求嗣", "嫁娶"), ji = listOf("出行")),
            TimeParameterBean("癸", Solar.fromCalendar(Calendar.getInstance()).lunar.timeZhi, "吉", "01:00-02:59", yi = listOf("酬神"), ji = null)
        )
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Robolectric records the started intent instead of launching it. The intent is read back
        // from the host's shadow and used to build the detail activity.
        MRHourYJDetailActivity.actionStart(context, hours)
        val intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(MRHourYJDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_hour)
        assertEquals(2, list.childCount)
        // Reads the tv_value text of every child of the FlowLayout, in layout order.
        fun tags(row: android.view.View, id: Int) = row.findViewById<FlowLayout>(id).let { flow ->
            (0 until flow.childCount).map { flow.getChildAt(it).findViewById<TextView>(R.id.tv_value).text.toString() }
        }
        val now = Solar.fromCalendar(Calendar.getInstance()).lunar.timeZhi
        hours.forEachIndexed { i, hour ->
            val row = list.getChildAt(i)
            assertEquals("${hour.gan}${hour.hour}时", row.findViewById<TextView>(R.id.tv_time).text.toString())
            // orEmpty turns a null list into an empty one, which is what an empty flow yields.
            assertEquals(hour.yi.orEmpty(), tags(row, R.id.fl_hour_yi))
            assertEquals(hour.ji.orEmpty(), tags(row, R.id.fl_hour_ji))
            val background = (row.findViewById<android.view.View>(R.id.cl_hour_yi_ji).background as ColorDrawable).color
            // The highlight background is expected only where the row's hour equals the current
            // branch; every other row must be white.
            assertEquals(Color.parseColor(if (hour.hour == now) "#FFF5F4" else "#FFFFFF"), background)
        }
        // Takes the first row's holder, which already shows two yi tags and one ji tag, so it can
        // be bound again with the second hour.
        val holder = list.getChildViewHolder(list.getChildAt(0)) as BaseViewHolder
        (list.adapter as MRHourYJAdapter).onBindViewHolder(holder, 1) // a recycled row shows only its new hour's tags
        assertEquals(listOf("酬神"), tags(holder.itemView, R.id.fl_hour_yi))
        // The second hour's ji is null, so the reused flow must be emptied rather than keep the
        // first hour's ji tag.
        assertEquals(emptyList<String>(), tags(holder.itemView, R.id.fl_hour_ji))
    }
}
