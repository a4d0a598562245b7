/*
 * Binds lunar hour entries to rows showing the stem, the hour name and the type. The row matching
 * the current time is colored red, while all others use dark gray.
 */
package com.mc.weather.everyday.adapter

import android.graphics.Color

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.TimeParameterBean
import com.mc.weather.everyday.util.WTDateUtils

import java.util.Date

import com.chad.library.adapter.base.BaseQuickAdapter
import lib.calendar.HolidayData.util.LunarHourUtil

class MRHourAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.item_hour) {
    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        holder.setText(R.id.tv_hour_position, item.gan)
        holder.setText(R.id.tv_time, item.hour)
        holder.setText(R.id.tv_type, item.type)
        // The time is read from the clock at bind time, so the highlight only moves to a new hour
        // when rows are rebound.
        val current = WTDateUtils.dateToStr(Date(), "HH:mm")
        // highlight the row whose hour matches the current time
        if (LunarHourUtil.HOURS[LunarHourUtil.getHourIndex(current) + 1] == item.hour) {
            holder.setTextColor(R.id.tv_hour_position, Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#be4943"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#be4943"))
        } else {
            // Both branches set all three colors because holders are recycled; without this reset
            // a reused row would keep the red highlight.
            holder.setTextColor(R.id.tv_hour_position, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_type, Color.parseColor("#282828"))
        }
    }
}
