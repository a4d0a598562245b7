/*
 * Lists every city from WTCityUtils.getAllCitys in a plain one-line list. A tap saves the city to
 * the selection when its cityId is new, posts that cityId on EventBus tagged city_select for
 * subscribers elsewhere, and finishes. The back button only finishes.
 */
package com.mc.weather.everyday.ui.adress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.MessageEvent
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTCityUtils
import org.greenrobot.eventbus.EventBus

/** Lists the app's city data; the chosen city is saved and reported as "city_select". */
class MRCitySelectActivity : MRBaseActivity() {
    override fun setLayoutId(): Int = R.layout.mr_activity_city_select

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageButton>(R.id.ibn_back).setOnClickListener { finish() }
        val adapter = object : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(
            android.R.layout.simple_list_item_1, WTCityUtils.getAllCitys()) {
            override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
                // The label joins district, city and province, dropping null or empty parts and
                // repeated names. For example, parts (null, "A", "A") give just "A", and ("X",
                // "A", "B") give "X A B".
                holder.setText(android.R.id.text1, listOf(item.district, item.city, item.province)
                    .filter { !it.isNullOrEmpty() }.distinct().joinToString(" "))
            }
        }
        adapter.setOnItemClickListener { _, _, i ->
            val city = adapter.data[i]
            // A cityId already among the selected cities is not saved again, so picking a saved
            // city adds no duplicate but still posts the event and closes the screen.
            if (WTCityUtils.getSelectCitys().none { it.cityId == city.cityId }) WTCityUtils.updateCityBean(city, true)
            EventBus.getDefault().post(MessageEvent(city.cityId, "city_select"))
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_city).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_city).adapter = adapter
    }

    override fun initData() {}

    companion object {
        fun show(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, MRCitySelectActivity::class.java).putExtra("type", type))
        }
    }
}
