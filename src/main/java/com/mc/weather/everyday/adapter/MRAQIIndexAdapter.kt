/*
 * Binds each AQIBean to an air-quality index row. The name and content go into two text views, and
 * the bean's id is used directly as the drawable resource for the icon.
 */
package com.mc.weather.everyday.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.AQIBean

import com.chad.library.adapter.base.BaseQuickAdapter

class MRAQIIndexAdapter : BaseQuickAdapter<AQIBean, BaseViewHolder>(R.layout.item_aqi_index) {

    override fun convert(holder: BaseViewHolder, item: AQIBean) {
        holder.setText(R.id.tv_aqi_index_name, item.name)
        holder.setText(R.id.tv_aqi_index_value, item.content)
        holder.setImageResource(R.id.iv_aqi_index_icon, item.id)
    }
}
