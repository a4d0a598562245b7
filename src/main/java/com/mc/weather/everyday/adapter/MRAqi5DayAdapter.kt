/*
 * Binds daily air-quality forecast items to a row list whose position 0 is yesterday and position
 * 1 is today. Each row shows a weekday label, an MM/dd date, the numeric AQI value and a category
 * chip from WeatherTools. It also shows a level bar whose drawable is picked from six AQI bands.
 * Only the today row is opaque and carries the item background; all other rows are dimmed.
 */
package com.mc.weather.everyday.adapter

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.weather.MojiAqiForecastBean
import com.mc.weather.everyday.util.WTDateUtil
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WeatherTools

import com.chad.library.adapter.base.BaseQuickAdapter

class MRAqi5DayAdapter : BaseQuickAdapter<MojiAqiForecastBean, BaseViewHolder>(R.layout.item_aqi_5_day) {
    override fun convert(holder: BaseViewHolder, item: MojiAqiForecastBean) {
        holder.itemView.alpha = if (holder.adapterPosition == 1) {
            1.0f
        } else {
            0.5f
        }

        // Every branch resets the row background so that a recycled holder does not keep the today
        // highlight. Positions 2 and beyond all show the weekday taken from the item date.
        when (holder.adapterPosition) {
            0 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)

                holder.setText(R.id.tv_aqi_5_day_week, "昨天")
            }
            1 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, R.mipmap.item_bg)
                holder.setText(R.id.tv_aqi_5_day_week, "今天")
            }
            2 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)
                holder.setText(R.id.tv_aqi_5_day_week, WTDateUtils.getWeekDay(item.date))
            }
            3 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)
                holder.setText(R.id.tv_aqi_5_day_week, WTDateUtils.getWeekDay(item.date))
            }
            4 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)
                holder.setText(R.id.tv_aqi_5_day_week, WTDateUtils.getWeekDay(item.date))
            }
            5 -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)
                holder.setText(R.id.tv_aqi_5_day_week, WTDateUtils.getWeekDay(item.date))
            }
            else -> {
                holder.setBackgroundResource(R.id.cl_item_bg, 0)
                holder.setText(R.id.tv_aqi_5_day_week, WTDateUtils.getWeekDay(item.date))
            }
        }

        // The same yyyy-MM-dd date string is reparsed here and reformatted to month/day in MM/dd
        // form.
        val str = WTDateUtil.toLocaleString(WTDateUtil.strToDate(item.date, "yyyy-MM-dd"), "MM/dd")
        holder.setText(R.id.tv_aqi_5_day_time, str)
        holder.setText(R.id.tv_aqi_5_day_status, item.value.toString())
        holder.setText(R.id.tv_type, WeatherTools.getAirQualityText(item.value, 1))
        holder.setTextColor(R.id.tv_type, WeatherTools.getAqiIndexColor(item.value))
        // Bands are inclusive and contiguous: up to 50 picks air_bg_1, 51–100 air_bg_2, 101–150
        // air_bg_3, 151–200 air_bg_4 and 201–300 air_bg_5. For example, a value of 120 falls in
        // 101..150 and gets air_bg_3. Negative values land in the first band because it starts at
        // Int.MIN_VALUE.
        when (item.value) {
            in Int.MIN_VALUE..50 -> {
                holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_1)
            }
            in 51..100 -> {
                holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_2)
            }
            in 101..150 -> {
                holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_3)
            }
            in 151..200 -> {
                holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_4)
            }
            in 201..300 -> {
                holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_5)
            }
            else -> {
                // Only values above 300 reach this branch, so they get air_bg_6.
                if (item.value > 300)
                    holder.getView<View>(R.id.v_aqi_5_day_level).background = context.resources.getDrawable(R.drawable.air_bg_6)
            }
        }

    }
}
