/*
 * Checks that a search for 嫁娶 lists exactly the coming days whose lunar yi (or, after switching,
 * ji) contains it, in date order. searchMarriage taps the grid cell, builds the detail activity
 * from the recorded intent and returns its adapter data. The test compares that data with a list
 * computed from Solar over MRYJDetailActivity.DAYS days starting today.
 */
package com.mc.weather.everyday.calendar

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.calendar.MRYJDetailActivity
import com.mc.weather.everyday.ui.calendar.MRYJSearchActivity
import com.nlf.calendar.Solar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class YJSearchTest {

    /** Taps the 嫁娶 cell (first under the 热门 title) and opens the detail screen it asks for. */
    private fun searchMarriage(search: MRYJSearchActivity): List<Solar> {
        val grid = search.findViewById<RecyclerView>(R.id.rv_yj)
        val cell = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("嫁娶", cell.findViewById<TextView>(R.id.tv_grid_text).text.toString())
        cell.performClick()
        val intent: Intent = shadowOf(search).nextStartedActivity
        assertEquals(MRYJDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(MRYJDetailActivity::class.java, intent).setup().get()
        // The cast is unchecked because of type erasure; the adapter's rows are read as Solar
        // days.
        @Suppress("UNCHECKED_CAST")
        return (detail.findViewById<RecyclerView>(R.id.rv_days).adapter as BaseQuickAdapter<Solar, *>).data
    }

    @Test
    fun searchListsTheComingDaysGoodOrBadForTheActivity() {
        val search = Robolectric.buildActivity(MRYJSearchActivity::class.java).setup().get()
        val today = Solar.fromCalendar(Calendar.getInstance())
        // next(0) is today, so the window runs from today to today plus DAYS minus 1.
        val coming = (0 until MRYJDetailActivity.DAYS).map { today.next(it) }

        val good = searchMarriage(search).map { it.toYmd() }
        // Requiring a non-empty result stops two empty lists from passing as equal.
        assertTrue(good.isNotEmpty())
        // Both sides are compared as ymd strings in list order, so order and exact membership are
        // both checked.
        assertEquals(coming.filter { it.lunar.dayYi.contains("嫁娶") }.map { it.toYmd() }, good)

        // Switching the title to the ji side makes the same cell search for bad days.
        search.findViewById<View>(R.id.ll_title_ji).performClick()
        val bad = searchMarriage(search).map { it.toYmd() }
        assertTrue(bad.isNotEmpty())
        assertEquals(coming.filter { it.lunar.dayJi.contains("嫁娶") }.map { it.toYmd() }, bad)
    }
}
