/*
 * Lists the days from today through the next DAYS days whose lunar yi list (type 1) or ji list
 * contains the content extra. Each row shows the solar date, weekday, lunar date and day ganzhi.
 * The search runs once in initData on the main thread.
 */
package com.mc.weather.everyday.ui.calendar

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import com.nlf.calendar.Solar

/** The coming days good (extra "type" 1, 宜) or bad (2, 忌) for the activity in extra "content". */
class MRYJDetailActivity : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_yjdetail
    }

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing content becomes an empty string.
        val content = intent.getStringExtra("content") ?: ""
        // A missing type defaults to 1, and any value other than 1, not only 2, searches ji.
        val yi = intent.getIntExtra("type", 1) == 1
        findViewById<TextView>(R.id.tv_title).text = (if (yi) "宜" else "忌") + content
        val today = Solar.fromCalendar(java.util.Calendar.getInstance())
        // next(it) for it from 0 until DAYS covers today and the following 89 days. contains
        // compares whole list entries, not substrings.
        val days = (0 until DAYS).map { today.next(it) }.filter {
            (if (yi) it.lunar.dayYi else it.lunar.dayJi).contains(content)
        }
        val list = findViewById<RecyclerView>(R.id.rv_days)
        list.layoutManager = LinearLayoutManager(this)
        // When no day matches, the list is simply empty.
        list.adapter = object : BaseQuickAdapter<Solar, BaseViewHolder>(R.layout.item_yj_day, days.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Solar) {
                holder.setText(R.id.tv_day_solar, "${item.year}年${item.month}月${item.day}日 " +
                        WTDateUtils.getWeek(item.year, item.month, item.day))
                holder.setText(R.id.tv_day_lunar, "农历${item.lunar.monthInChinese}月${item.lunar.dayInChinese} " +
                        "${item.lunar.dayInGanZhi}日")
            }
        }
    }

    companion object {
        /** How many days from today are searched. */
        const val DAYS = 90
    }
}
