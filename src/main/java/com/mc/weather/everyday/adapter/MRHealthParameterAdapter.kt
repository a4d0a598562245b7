/*
 * Binds each HealthBean to a health-parameter row. The title and category fill the two text views,
 * and the bean's resource is applied as the icon view's background rather than its image source.
 */
package com.mc.weather.everyday.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.HealthBean

import com.chad.library.adapter.base.BaseQuickAdapter

class MRHealthParameterAdapter : BaseQuickAdapter<HealthBean, BaseViewHolder>(R.layout.item_health_parameter) {

    override fun convert(holder: BaseViewHolder, item: HealthBean) {
        holder.setText(R.id.tv_health_parameter_type, item.title)
        holder.setText(R.id.tv_health_parameter_value, item.category)
        holder.setBackgroundResource(R.id.iv_health_parameter_icon, item.resource)
    }
}
