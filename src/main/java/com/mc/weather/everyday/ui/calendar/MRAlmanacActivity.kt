/*
 * Shows the almanac for one day, computed locally by the lunar library from a Solar date. It
 * covers the headline dates, ganzhi, the yi and ji lists, clash and deity directions, and a
 * six-column grid of the day's hours. initData takes the date from the time extra or from today,
 * and showDay redraws everything and refills mData, the list the hour adapter shows. showDialog
 * lets the user pick another day or return to today. Clicks on the headline and entry views go
 * through WTRxUtils.doubleClick to separate listener objects, each built with this activity.
 */
package com.mc.weather.everyday.ui.calendar

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRHourAdapter
import com.mc.weather.everyday.bean.TimeParameterBean
import com.mc.weather.everyday.dialog.CalendarSelectDialog
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import com.nlf.calendar.Solar
import common.util.CalendarHelper

/** The almanac of the day in extra "time" (int[y, m, d]): dates, ganzhi, yi/ji, clash, directions and the day's hours. */
class MRAlmanacActivity : MRBaseActivity() {
    /** The twelve hours of the shown day. */
    val mData = ArrayList<TimeParameterBean>()
    /**
     * Given mData through setNewInstance in initView; showDay then refills mData and calls
     * notifyDataSetChanged instead of passing a new list.
     */
    private val hourAdapter = MRHourAdapter()
    /**
     * Year, month and day of the shown day, in the order Solar.fromYmd takes them. The time extra
     * replaces it, and so does every showDay call.
     */
    private var date = CalendarHelper.getToday()

    override fun setLayoutId(): Int {
        return R.layout.activity_almanac
    }

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "黄历"
        val hours = findViewById<RecyclerView>(R.id.rcv_hour)
        // Six columns, so twelve hours fill two rows.
        hours.layoutManager = GridLayoutManager(this, 6)
        hourAdapter.setNewInstance(mData)
        hours.adapter = hourAdapter
        // Each view id maps to its own listener object, and doubleClick wraps the click on that
        // view.
        mapOf(
            R.id.tv_almanac_date to AlmanacListener3(this), R.id.tv_yj_search to AlmanacListener6(this),
            R.id.tv_hour_yj to AlmanacListener7(this), R.id.tv_entry8 to AlmanacListener8(this),
            R.id.tv_entry9 to AlmanacListener9(this), R.id.tv_entry19 to AlmanacListener19(this),
            R.id.tv_entry20 to AlmanacListener20(this), R.id.tv_view10 to MRAlmanacActivityInitView10(this),
            R.id.tv_view11 to MRAlmanacActivityInitView11(this), R.id.tv_view12 to MRAlmanacActivityInitView12(this),
            R.id.tv_view13 to MRAlmanacActivityInitView13(this), R.id.tv_view14 to MRAlmanacActivityInitView14(this),
            R.id.tv_view15 to MRAlmanacActivityInitView15(this), R.id.tv_view16 to MRAlmanacActivityInitView16(this),
            R.id.tv_view17 to MRAlmanacActivityInitView17(this), R.id.tv_view18 to MRAlmanacActivityInitView18(this),
            R.id.tv_view19 to MRAlmanacActivityInitView19(this)
        ).forEach { (id, listener) -> WTRxUtils.doubleClick(findViewById(id), listener) }
    }

    override fun initData() {
        // Without a time extra the date stays at today's. A given array needs at least three
        // entries, or the reads below throw.
        intent.getIntArrayExtra("time")?.let { date = it }
        showDay(date[0], date[1], date[2])
    }

    private fun showDay(year: Int, month: Int, day: Int) {
        // Stored first so that a later showDialog opens on the day now shown.
        date = intArrayOf(year, month, day)
        val lunar = Solar.fromYmd(year, month, day).lunar
        findViewById<TextView>(R.id.tv_almanac_date).text = "${year}年${month}月${day}日 ${WTDateUtils.getWeek(year, month, day)}"
        findViewById<TextView>(R.id.tv_almanac_lunar).text = "农历${lunar.monthInChinese}月${lunar.dayInChinese}"
        findViewById<TextView>(R.id.tv_almanac_ganzhi).text =
            "${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日 [属${lunar.yearShengXiao}]"
        findViewById<TextView>(R.id.tv_almanac_yi).text = lunar.dayYi.joinToString(" ")
        findViewById<TextView>(R.id.tv_almanac_ji).text = lunar.dayJi.joinToString(" ")
        // Day-level clash, sha and the wealth, joy and fortune deity directions, all on one line.
        findViewById<TextView>(R.id.tv_almanac_detail).text = "冲${lunar.dayChongDesc} 煞${lunar.daySha}  " +
            "财神${lunar.dayPositionCaiDesc} 喜神${lunar.dayPositionXiDesc} 福神${lunar.dayPositionFuDesc}"
        // Cleared before refilling so that switching days does not add to the previous day's
        // hours.
        mData.clear()
        // take(12) caps the grid at twelve entries whatever the library returns. Each entry
        // carries the hour's ganzhi, luck, time span, clash, directions and yi/ji.
        lunar.times.take(12).forEach {
            mData.add(
                TimeParameterBean(
                    it.gan, it.zhi, it.tianShenLuck, "${it.minHm}-${it.maxHm}", "冲${it.chongShengXiao}煞${it.sha}",
                    "财神${it.positionCaiDesc}", "喜神${it.positionXiDesc}", "福神${it.positionFuDesc}",
                    "阳贵${it.positionYangGuiDesc}", it.yi, it.ji
                )
            )
        }
        hourAdapter.notifyDataSetChanged()
    }

    /** Picks another day in the date dialog and shows it. */
    fun showDialog() {
        val dialog = CalendarSelectDialog(this, date[0], date[1], date[2])
        dialog.setOnSelectButtonListener(object : CalendarSelectDialog.OnSelectButtonListener {
            // A picked date redraws this screen in place; nothing is restarted.
            override fun toDate(year: Int, month: Int, day: Int) = showDay(year, month, day)

            override fun toDay() {
                // Today is read at tap time rather than reused from when the screen opened.
                val today = CalendarHelper.getToday()
                showDay(today[0], today[1], today[2])
            }
        })
        dialog.show()
    }
}
