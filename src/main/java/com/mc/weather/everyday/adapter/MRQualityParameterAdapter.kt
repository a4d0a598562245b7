/*
 * Binds pollutant entries to rows with name, type and value text. Each row also has a level bar
 * whose drawable is chosen by matching the entry's status text against six air-quality category
 * names.
 */
package com.mc.weather.everyday.adapter

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.QualityParameterBean

import com.chad.library.adapter.base.BaseQuickAdapter

class MRQualityParameterAdapter : BaseQuickAdapter<QualityParameterBean, BaseViewHolder>(R.layout.item_quality_parameter) {

    override fun convert(holder: BaseViewHolder, item: QualityParameterBean) {
        holder.setText(R.id.tv_health_parameter_type, item.name)
        holder.setText(R.id.tv_type, item.type)
        // Concatenating with an empty string turns the value into text, whatever its type.
        holder.setText(R.id.tv_value, "" + item.value)

        // The six names map in order to air_bg_1 through air_bg_6, the same drawables the five-day
        // adapter picks by numeric band. Any other status leaves the bar's background as it was.
        when (item.status) {
            "优" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_1)
            }
            "良" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_2)
            }
            "轻度污染" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_3)
            }
            "中度污染" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_4)
            }
            "重度污染" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_5)
            }
            "严重污染" -> {
                holder.getView<View>(R.id.v_quality_level).background = context.resources.getDrawable(R.drawable.air_bg_6)
            }
            else -> {
            }
        }
    }
}
