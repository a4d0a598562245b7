/*
 * Builds one AQIBean per band from the lower bounds in lows. The band text and advice come from
 * WeatherTools looked up by each lower bound. The list is handed to MRAQIIndexAdapter on a
 * vertical RecyclerView.
 */
package com.mc.weather.everyday.ui.air

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRAQIIndexAdapter
import com.mc.weather.everyday.bean.AQIBean
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WeatherTools
import kotlinx.android.synthetic.main.activity_aqi_index.*

/** The six AQI bands: range and text, advice, band image. */
class MRAQIIndexActivity : MRBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_aqi_index

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        rcv_aqi_index.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // Lower bounds of the six bands; each band ends one below the next bound.
        val lows = intArrayOf(0, 51, 101, 151, 201, 301)
        // Index-aligned with lows, so adding a band means adding to both arrays.
        val images = intArrayOf(R.drawable.air_bg_1, R.drawable.air_bg_2, R.drawable.air_bg_3, R.drawable.air_bg_4, R.drawable.air_bg_5, R.drawable.air_bg_6)
        val adapter = MRAQIIndexAdapter()
        rcv_aqi_index.adapter = adapter
        adapter.setNewInstance(lows.mapIndexed { i, low ->
            val range = if (i < 5) "$low-${lows[i + 1] - 1}" else ">300"
            AQIBean("$range ${WeatherTools.getAirQualityText(low)}", WeatherTools.getAqiTipContent(low), images[i])
        }.toMutableList())
    }
}
