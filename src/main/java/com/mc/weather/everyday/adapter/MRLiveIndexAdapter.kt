/*
 * Binds each LiveIndexBean to a living-index row. The name and status go into text views that
 * reuse the health-parameter ids, and the bean's resource becomes the icon's background.
 */
package com.mc.weather.everyday.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.LiveIndexBean

import com.chad.library.adapter.base.BaseQuickAdapter

class MRLiveIndexAdapter : BaseQuickAdapter<LiveIndexBean, BaseViewHolder>(R.layout.item_live_index) {

    override fun convert(holder: BaseViewHolder, item: LiveIndexBean) {
        holder.setText(R.id.tv_health_parameter_type, item.name)
        holder.setText(R.id.tv_health_parameter_value, item.status)
        holder.setBackgroundResource(R.id.iv_live_index_icon, item.resource)
    }
}
