/*
 * Binds lunar hour entries to detailed rows: a stem-plus-hour title, an omen icon, two summary
 * lines, and two flow layouts filled with one inflated tag per yi and ji entry. The row whose hour
 * matches the current clock time gets a tinted background and red text. This uses the same
 * current-hour check as MRHourAdapter.
 */
package com.mc.weather.everyday.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.TimeParameterBean
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.view.FlowLayout

import java.util.Date

import com.chad.library.adapter.base.BaseQuickAdapter
import lib.calendar.HolidayData.util.LunarHourUtil

class MRHourYJAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.item_hour_yi_ji) {
    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        holder.setText(R.id.tv_time, "${item.gan}${item.hour}时")
        // Only 吉 and 凶 set an icon; any other type sets nothing, so the view keeps whatever image
        // it already shows.
        when (item.type) {
            "吉" -> {
                holder.setImageResource(R.id.iv_hour_yi_ji_type, R.mipmap.icon_ji)
            }
            "凶" -> {
                holder.setImageResource(R.id.iv_hour_yi_ji_type, R.mipmap.icon_xiong)
            }
        }

        holder.setText(R.id.tv_hour_yi_ji_jiu_xing, "${item.time} ${item.chongType}")
        holder.setText(R.id.tv_hour_yi_ji_zhu_fu, "${item.cs} ${item.xs} ${item.fs} ${item.yg}")

        // Both flow layouts are cleared first because the holder is reused. Otherwise tags from
        // the previously bound hour would pile up ahead of the new ones.
        holder.getView<FlowLayout>(R.id.fl_hour_yi).removeAllViews()
        holder.getView<FlowLayout>(R.id.fl_hour_ji).removeAllViews()
        if (item.yi != null && item.yi!!.isNotEmpty()) {
            for (str in item.yi!!) {
                // The tag is inflated without a parent, so it carries no layout params from the
                // flow layout. A null or empty list leaves the layout empty.
                val textView = LayoutInflater.from(context).inflate(R.layout.mr_flow_txt, null, false)
                textView.findViewById<TextView>(R.id.tv_value).text = str
                holder.getView<FlowLayout>(R.id.fl_hour_yi).addView(textView)
            }
        }

        if (item.ji != null && item.ji!!.isNotEmpty()) {
            for (str in item.ji!!) {
                val textView = LayoutInflater.from(context).inflate(R.layout.mr_flow_txt, null, false)
                textView.findViewById<TextView>(R.id.tv_value).text = str
                holder.getView<FlowLayout>(R.id.fl_hour_ji).addView(textView)
            }
        }

        val current = WTDateUtils.dateToStr(Date(), "HH:mm")
        // highlight the row whose hour matches the current time
        if (LunarHourUtil.HOURS[LunarHourUtil.getHourIndex(current) + 1] == item.hour) {
            holder.setBackgroundColor(R.id.cl_hour_yi_ji, Color.parseColor("#FFF5F4"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#C55F59"))
            holder.setTextColor(R.id.tv_hour_yi_ji_jiu_xing, Color.parseColor("#C55F59"))
        } else {
            // Every color is set in both branches so that recycled rows drop the highlight.
            holder.setBackgroundColor(R.id.cl_hour_yi_ji, Color.parseColor("#FFFFFF"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_hour_yi_ji_jiu_xing, Color.parseColor("#282828"))
        }

    }
}
