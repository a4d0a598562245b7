/*
 * Binds saved cities to rows of mr_item_city_manager. The edit flag hides or shows the delete and
 * default icons, and taps on those icons and on the row root go to the adapter's child-click
 * listener.
 */
package com.mc.weather.everyday.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.AdressManagerBean

/** Saved cities; in edit mode each row shows its delete icon and default marker. */
class MRCityManagerAdapter :
    BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(R.layout.mr_item_city_manager) {
    var edit = false

    init {
        addChildClickViewIds(R.id.iv_item_delete, R.id.ll_root, R.id.iv_item_default)
    }

    /**
     * Only stores the flag; bound rows keep their icons until rebound, for example after
     * notifyDataSetChanged.
     */
    fun isEdit(edit: Boolean) {
        this.edit = edit
    }

    override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
        // Shows the first non-empty of district, city and province; an empty district with city
        // "Hangzhou" shows "Hangzhou", and all empty shows "".
        holder.setText(R.id.tv_item_name, listOf(item.district, item.city, item.province)
            .firstOrNull { !TextUtils.isEmpty(it) } ?: "")
            .setGone(R.id.iv_item_delete, !edit)
            .setGone(R.id.iv_item_default, !edit)
        holder.getView<View>(R.id.iv_item_default).isSelected = item.isDefault
    }
}
