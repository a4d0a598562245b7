/*
 * Binds daily weather entries to rows showing the date, weather text, temperature range, an
 * optional air-quality label and a weather icon. The item's type selects between two list layouts.
 * Type 1 starts at today and takes icons from the HF mapping. Type 2 starts at yesterday, dims
 * that row, and takes icons from the Moji mapping.
 */
package com.mc.weather.everyday.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.Weather15DayBean
import com.mc.weather.everyday.util.WTDateUtil
import com.mc.weather.everyday.util.WeatherTools

import com.chad.library.adapter.base.BaseQuickAdapter

class MRWeather15DayAdapter : BaseQuickAdapter<Weather15DayBean, BaseViewHolder>(R.layout.item_15_day) {

    override fun convert(holder: BaseViewHolder, item: Weather15DayBean) {
        holder.setText(R.id.tv_15_day_time, WTDateUtil.getWeatherDate(item.time, "MM/dd"))
        holder.setText(R.id.tv_15_day_weather_status, item.weatherText1)
        // Min and max make the range ascending whichever of day or night is warmer; for example,
        // tempNight 25 and tempDay 18 give 18~25°.
        val tmp = "${Math.min(item.tempNight, item.tempDay)}~${Math.max(item.tempNight, item.tempDay)}°"
        holder.setText(R.id.tv_15_day_tmp, tmp)

        // A null airLevel hides the whole air block. Otherwise, the label's text color comes from
        // WeatherTools keyed on the level string.
        if (item.airLevel == null) {
            holder.getView<LinearLayout>(R.id.ll_15_day_air_content).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.ll_15_day_air_content).visibility = View.VISIBLE
            holder.setText(R.id.tv_15_day_aqi_info, item.airLevel)
            holder.getView<TextView>(R.id.tv_15_day_aqi_info)
                    .setTextColor(WeatherTools.getAqiIndexColor(item.airLevel!!))
        }

        when (item.type) {
            1 -> {
                if (holder.adapterPosition == 0) {
                    holder.setText(R.id.tv_15_day_week, "今天")
                } else {
                    holder.setText(R.id.tv_15_day_week, item.weekDay)
                }

                holder.setImageResource(R.id.iv_15_day_icon, WeatherTools.getHFWeatherIcon(item.iconDay))
            }
            2 -> {
                when (holder.adapterPosition) {
                    0 -> {
                        // Position 0 is yesterday under type 2, so it is dimmed. The other
                        // positions restore full opacity because holders are reused.
                        holder.itemView.alpha = 0.5f
                        holder.setText(R.id.tv_15_day_week, "昨天")
                    }
                    1 -> {
                        holder.itemView.alpha = 1.0f
                        holder.setText(R.id.tv_15_day_week, "今天")
                    }
                    else -> {
                        holder.itemView.alpha = 1.0f
                        holder.setText(R.id.tv_15_day_week, item.weekDay)
                    }
                }

                holder.setImageResource(R.id.iv_15_day_icon, WeatherTools.getMojiWeatherIcon(item.iconDay))
            }
            else -> {
            }
        }
    }
}
