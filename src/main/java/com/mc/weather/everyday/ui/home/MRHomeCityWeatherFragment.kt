/*
 * Shows one saved city's weather. initData and pull-to-refresh ask WeatherViewModel for the city's
 * province, city and district, and the observer draws current conditions, air quality, the daily
 * forecast and life indices from each successful result. The daily list switches between a
 * vertical list and a horizontal trend, and scrolling drives the parent MRHomeFragment's toolbar.
 * The city arrives as JSON in the arguments written by getInstance.
 */
package com.mc.weather.everyday.ui.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRLiveIndexAdapter
import com.mc.weather.everyday.adapter.MRWeather15DayAdapter
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.LiveIndexBean
import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.bean.weather.Weather
import com.mc.weather.everyday.ui.air.MRAirQualityActivity
import com.mc.weather.everyday.ui.base.MRBaseFragment
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WeatherTools
import com.mc.weather.everyday.vm.WeatherViewModel
import kotlinx.android.synthetic.main.mr_fragment_home_city_weather.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Date

/**
 * One page of the home pager: the weather of one saved city from the API server.
 */
class MRHomeCityWeatherFragment : MRBaseFragment() {
    /**
     * Parsed lazily from the JSON that getInstance stored, so the fragment must be built through
     * getInstance before this is first read.
     */
    private val city by lazy { Gson().fromJson(requireArguments().getString("city"), AdressManagerBean::class.java) }
    private lateinit var viewModel: WeatherViewModel
    /**
     * The last successful result; until one arrives, tapping the air label does nothing.
     */
    private var weather: Weather? = null
    private val dayAdapter = MRWeather15DayAdapter()
    private val indexAdapter = MRLiveIndexAdapter()

    /** The 15 days as a trend (side by side) rather than a list. */
    private var trend = false

    override fun setLayoutResId(): Int = R.layout.mr_fragment_home_city_weather

    override fun initView() {
        viewModel = getViewModel()
        rv_15_day.adapter = dayAdapter
        // In the list each day is a row; in the trend each is a column.
        rv_15_day.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                (view as LinearLayout).orientation = if (trend) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                view.layoutParams.width = if (trend) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        // Starts in list mode, which also gives rv_15_day its first layout manager.
        setLB()
        rv_live_index.layoutManager = GridLayoutManager(requireContext(), 4)
        rv_live_index.adapter = indexAdapter
        WTRxUtils.doubleClick(tv_lb, LbEventListener(this))
        WTRxUtils.doubleClick(tv_qs, QsEventListener(this))
        WTRxUtils.doubleClick(tv_air, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                weather?.let {
                    // Hands every air and index part of the last result to the air quality screen.
                    MRAirQualityActivity.actionStart(requireContext(), it.hfAirquality, it.mojiAqi, it.airquality1day, it.aqiForecast, it.hfIndices, it.mojiLiveIndex)
                }
            }
        })
        refreshLayout.setOnRefreshListener { loadWeather() }
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ -> onScroll(y) })
        viewModel.weather.observe(viewLifecycleOwner, Observer { result ->
            if (result is ResultData.Success) showWeather(result.data)
            // RefreshRunnable is posted for every result, success or not, while only a Success
            // updates the views.
            refreshLayout.post(RefreshRunnable(refreshLayout))
        })
    }

    override fun initData() = loadWeather()

    /**
     * Null parts of the city are sent as empty strings.
     */
    private fun loadWeather() = viewModel.getWeather(city.province ?: "", city.city ?: "", city.district ?: "")

    private fun showWeather(w: Weather) {
        weather = w
        tv_temp.text = "${w.temp}°"
        tv_weather.text = "${w.text ?: ""}  湿度${w.humidity}%  ${w.wind ?: ""}"
        // hfAirquality's index wins. Otherwise mojiAqi's value is parsed, and a non-numeric value
        // counts as missing: "38" gives 38, while "--" gives null and hides the air label.
        val aqi = w.hfAirquality?.index ?: w.mojiAqi?.value?.toIntOrNull()
        tv_air.visibility = if (aqi == null) View.GONE else View.VISIBLE
        if (aqi != null) tv_air.text = "空气${WeatherTools.getAirQualityText(aqi, 1)} $aqi"
        // A null daily list is passed through as null.
        dayAdapter.setNewInstance(w.daily?.toMutableList())
        val today = WTDateUtils.dateToStr(Date(), "yyyy-MM-dd")
        // hfIndices wins when present; only otherwise are the moji indices under today's
        // yyyy-MM-dd key used. Every entry gets the same icon.
        val indices = w.hfIndices?.map { LiveIndexBean(it.name, it.category, R.mipmap.icon_health_advice_health) }
            ?: w.mojiLiveIndex?.get(today)?.map { LiveIndexBean(it.name, it.status, R.mipmap.icon_health_advice_health) }
        indexAdapter.setNewInstance(indices?.toMutableList())
    }

    fun setLB() = showDays(false)

    fun setQS() = showDays(true)

    private fun showDays(trend: Boolean) {
        // Stored before the layout manager is swapped, because the attach listener reads trend as
        // rows are laid out again. Exactly one of the two tabs ends up selected.
        this.trend = trend
        tv_lb.isSelected = !trend
        tv_qs.isSelected = trend
        rv_15_day.layoutManager = LinearLayoutManager(requireContext(), if (trend) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
    }

    /**
     * The home toolbar fades in while the page scrolls towards the 15-day block and is hidden (with
     * page swiping off) once that block reaches the top.
     */
    private fun onScroll(y: Int) {
        // Acts only when this page is hosted inside MRHomeFragment.
        val home = parentFragment as? MRHomeFragment ?: return
        val top = ll_15_day.top
        // At or past the top of the 15-day block the toolbar is hidden, and isTop keeps
        // hidden(true) from repeating on every scroll step.
        if (y >= top) {
            if (!home.isTop) home.hidden(true)
            return
        }
        if (home.isTop) home.hidden(false)
        // At zero the toolbar is made transparent. In between, change gets the block's top and the
        // offset, e.g. (800, 200) when the block sits 800 px down and the page has scrolled 200.
        if (y == 0) home.setTrans() else home.change(top, y)
    }

    companion object {
        fun getInstance(type: Int, city: AdressManagerBean): MRHomeCityWeatherFragment =
            MRHomeCityWeatherFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    // Stored as JSON so the bean needs no Parcelable form; the lazy city reads it
                    // back.
                    putString("city", Gson().toJson(city))
                }
            }
    }
}
