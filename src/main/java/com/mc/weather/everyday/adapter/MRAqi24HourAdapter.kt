/*
 * Binds hourly air-quality entries to a 24-slot row list in which adapter position 23 is treated
 * as the current hour. Each row shows an hour label, the numeric index and a category chip. The
 * chip's text, color and background all come from WeatherTools lookups keyed on the same index.
 */
package com.mc.weather.everyday.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.weather.HFAirquality1dayBean
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WeatherTools

import com.chad.library.adapter.base.BaseQuickAdapter

class MRAqi24HourAdapter : BaseQuickAdapter<HFAirquality1dayBean, BaseViewHolder>(R.layout.item_aqi_24) {
    override fun convert(holder: BaseViewHolder, item: HFAirquality1dayBean) {
        // Only position 23, the last of 24 slots, is drawn opaque; every other slot is dimmed to
        // half.
        holder.itemView.alpha = if (holder.adapterPosition == 23) {
            1.0f
        } else {
            0.5f
        }

        if (holder.adapterPosition == 23) {
            holder.setBackgroundResource(R.id.cl_item_bg, R.mipmap.item_bg)
            holder.setText(R.id.tv_time, "现在")
        } else {
            holder.setBackgroundResource(R.id.cl_item_bg, 0)
            // The ISO-8601 timestamp with offset is reduced to its two-digit hour followed by 时.
            holder.setText(R.id.tv_time, WTDateUtils.dateToStr(WTDateUtils.strToDate(item.date, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH") + "时")
        }
        holder.setText(R.id.tv_aqi_24_status, item.index.toString())
        holder.setBackgroundResource(R.id.tv_type, WeatherTools.getAqiIndexBg(item.index))
        holder.setText(R.id.tv_type, WeatherTools.getAirQualityText(item.index, 1))
        holder.setTextColor(R.id.tv_type, WeatherTools.getAqiIndexColor(item.index))
    }
}
