/*
 * Shows an air-quality screen from data passed in through static companion fields. actionStart
 * stores the caller's beans and lists in those fields and then starts the activity; initData reads
 * them back to build the screen. initData fills the header (value, label, colours, publish time
 * and band images), six pollutant rows, an hourly list, a forecast of at most five days, and a
 * health-advice grid. It builds each part from whichever of two parallel sources is non-null: the
 * HF beans or the Moji beans. When both are set, the Moji header replaces the HF header, and both
 * sets of pollutant rows and advice cards are added.
 */
package com.mc.weather.everyday.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ktx.immersionBar
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRAqi24HourAdapter
import com.mc.weather.everyday.adapter.MRAqi5DayAdapter
import com.mc.weather.everyday.adapter.MRHealthParameterAdapter
import com.mc.weather.everyday.adapter.MRQualityParameterAdapter
import com.mc.weather.everyday.bean.HealthBean
import com.mc.weather.everyday.bean.QualityParameterBean
import com.mc.weather.everyday.bean.weather.HFAirquality1dayBean
import com.mc.weather.everyday.bean.weather.HFAirqualityBean
import com.mc.weather.everyday.bean.weather.HFIndicesBean
import com.mc.weather.everyday.bean.weather.MojiAqiBean
import com.mc.weather.everyday.bean.weather.MojiAqiForecastBean
import com.mc.weather.everyday.bean.weather.MojiLiveIndexBean
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WTMmkvUtil
import com.mc.weather.everyday.util.WeatherTools
import kotlinx.android.synthetic.main.activity_air_quality.*
import java.util.ArrayList
import java.util.Date

class MRAirQualityActivity : MRBaseActivity() {

    /**
     * Pollutant rows for the three-column grid. The click handler indexes into this list by
     * adapter position, so rows must be added in the order they are displayed.
     */
    private val mData: ArrayList<QualityParameterBean> = ArrayList()
    /**
     * Health-advice cards, filled by addData and by the two index loops in initData, in the order
     * they appear.
     */
    private val mHealthData: ArrayList<HealthBean> = ArrayList()

    override fun setLayoutId(): Int = R.layout.activity_air_quality

    /**
     * Adds an HF index as a card only when its localDateTime falls on the current day. Both sides
     * are reduced to yyyy-MM-dd strings, so the time of day is ignored. For example, an entry
     * stamped the previous day at 23:00 yields a different string and is dropped.
     */
    private fun addData(bean: HFIndicesBean, iconId: Int) {
        val date = WTDateUtils.strToDate(bean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val dateString = WTDateUtils.dateToStr(date, "yyyy-MM-dd")

        val string = WTDateUtils.dateToStr(Date(), "yyyy-MM-dd")

        // only indices for today are shown
        if (string == dateString) {
            mHealthData.add(HealthBean(bean.name, bean.category, iconId))
        }
    }

    /**
     * Chooses the header background, circle and rank icon by AQI band. The branches are tested in
     * ascending order, so each index matches exactly one branch, and a negative index falls into
     * the first. For example, 120 matches 101..150 and shows the third set of images.
     */
    private fun setIndexBg(index: Int) {
        //0-50
        if (index <= 50) {
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_1)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_1)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_1)
        } else if (index in 51..100) {//51-100
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_2)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_2)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_2)
        } else if (index in 101..150) {//101-150
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_3)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_3)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_3)
        } else if (index in 151..200) {//151-200
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_4)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_4)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_4)
        } else if (index in 201..300) {//201-300
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_5)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_5)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_5)
        } else if (index > 300) {//>300
            iv_bg_air_top.setImageResource(R.mipmap.bg_air_6)
            iv_air_circle.setImageResource(R.mipmap.bg_air_circle_6)
            iv_air_rank.setImageResource(R.mipmap.icon_air_rank_6)
        }
    }

    /**
     * Builds every section from the companion fields. The HF and Moji blocks both run in turn
     * rather than one being chosen. Only the hourly and forecast containers are made visible here,
     * and only when their lists are non-empty. The pollutant and health adapters are always
     * attached, even when their lists are empty.
     */
    override fun initData() {
        mHfAQI?.let {
            // The same integer index drives the text, colours, label, tip and band images, so all
            // parts of the header agree.
            tv_count.text = it.index.toString() + ""
            tv_count.setTextColor(WeatherTools.getAqiIndexColor(it.index))
            tv_type.text = WeatherTools.getAirQualityText(it.index)
            tv_type.setTextColor(WeatherTools.getAqiIndexColor(it.index))
            tv_ts.text = WeatherTools.getAqiTipContent(it.index)
            tv_ts.setTextColor(WeatherTools.getAqiIndexColor2(it.index))
            val date = WTDateUtils.strToDate(it.date, "yyyy-MM-dd'T'HH:mm:ssXXX")
            // Only the hour and minute of the parsed timestamp are shown, followed by a fixed
            // suffix.
            tv_time.text = WTDateUtils.dateToStr(date, "HH:mm") + "发布"

            setIndexBg(it.index)

            // Each row carries the raw value and a status computed from that same value; the six
            // pollutants are always added in this fixed order.
            mData.add(QualityParameterBean("PM2.5", "细颗粒物", it.particulateMatter2_5, WeatherTools.getPM2_5Status(it.particulateMatter2_5)))
            mData.add(QualityParameterBean("PM10", "粗颗粒物", it.particulateMatter10, WeatherTools.getPM10Status(it.particulateMatter10)))
            mData.add(QualityParameterBean("SO2", "二氧化硫", it.sulfurDioxide, WeatherTools.getSo2Status(it.sulfurDioxide)))
            mData.add(QualityParameterBean("NO2", "二氧化氮", it.nitrogenDioxide, WeatherTools.getNo2Status(it.nitrogenDioxide)))
            mData.add(QualityParameterBean("O3", "臭氧", it.ozone, WeatherTools.getO3Status(it.ozone)))
            mData.add(QualityParameterBean("CO", "一氧化碳", it.carbonMonoxide, WeatherTools.getCOStatus(it.carbonMonoxide)))
        }
        // Moji values arrive as strings, and an empty or null value is treated as 0, which places
        // the header in the lowest band. Because this block runs after the HF block, its header
        // values replace the HF ones when both are present.
        mMojiAQI?.let {
            tv_count.text = it.value
            tv_count.setTextColor(WeatherTools.getAqiIndexColor(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt()))
            tv_type.text = WeatherTools.getAirQualityText(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt())
            tv_type.setTextColor(WeatherTools.getAqiIndexColor(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt()))
            tv_ts.text = WeatherTools.getAqiTipContent(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt())
            tv_ts.setTextColor(WeatherTools.getAqiIndexColor2(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt()))

            // pubtime is read as epoch milliseconds. When it is empty, the time view keeps
            // whatever the HF block or the layout set.
            if (!TextUtils.isEmpty(it.pubtime)) {
                val date = Date()
                date.time = it.pubtime!!.toLong()
                tv_time.text = WTDateUtils.dateToStr(date, "HH:mm") + "发布"
            }

            setIndexBg(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt())

            // Concentrations may carry decimals, so they are parsed as Double and truncated toward
            // zero. For example, "35.8" becomes 35, and that truncated value also picks the
            // status.
            mData.add(QualityParameterBean("PM2.5", "细颗粒物", if (TextUtils.isEmpty(it.pm25C)) 0 else it.pm25C!!.toDouble().toInt(), WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(it.pm25C)) 0 else it.pm25C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("PM10", "粗颗粒物", if (TextUtils.isEmpty(it.pm10C)) 0 else it.pm10C!!.toDouble().toInt(), WeatherTools.getPM10Status(if (TextUtils.isEmpty(it.pm10C)) 0 else it.pm10C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("SO2", "二氧化硫", if (TextUtils.isEmpty(it.so2C)) 0 else it.so2C!!.toDouble().toInt(), WeatherTools.getSo2Status(if (TextUtils.isEmpty(it.so2C)) 0 else it.so2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("NO2", "二氧化氮", if (TextUtils.isEmpty(it.no2C)) 0 else it.no2C!!.toDouble().toInt(), WeatherTools.getNo2Status(if (TextUtils.isEmpty(it.no2C)) 0 else it.no2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("O3", "臭氧", if (TextUtils.isEmpty(it.o3C)) 0 else it.o3C!!.toDouble().toInt(), WeatherTools.getO3Status(if (TextUtils.isEmpty(it.o3C)) 0 else it.o3C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("CO", "一氧化碳", if (TextUtils.isEmpty(it.coC)) 0 else it.coC!!.toDouble().toInt(), WeatherTools.getCOStatus(if (TextUtils.isEmpty(it.coC)) 0 else it.coC!!.toDouble().toInt())))
        }
        mAirquality1day?.let {
            if (it.isNotEmpty()) {

                ll_hour_quality.visibility = View.VISIBLE

                val hourAdapter = MRAqi24HourAdapter()
                rcv_hour_quality.adapter = hourAdapter
                // The list is cast and handed to the adapter. Scrolling to size - 1 opens the
                // horizontal list at its final entry.
                hourAdapter.setNewInstance(mAirquality1day as MutableList<HFAirquality1dayBean>)
                rcv_hour_quality.scrollToPosition(it.size - 1)
            }
        }

        mAqiForecast?.let {
            if (it.isNotEmpty()) {

                ll_day_quality.visibility = View.VISIBLE
                val dayAdapter = MRAqi5DayAdapter()
                rcv_day_quality.adapter = dayAdapter

                // Caps the forecast at five days to match the five-column grid set in initView.
                // For example, seven entries give subList(0, 5), which covers entries 0 through 4.
                if (it.size > 5) {
                    dayAdapter.setNewInstance((mAqiForecast as MutableList<MojiAqiForecastBean>).subList(0, 5))
                } else {
                    dayAdapter.setNewInstance(mAqiForecast as MutableList<MojiAqiForecastBean>)
                }
            }
        }

        val qualityParameterAdapter = MRQualityParameterAdapter()
        rcv_quality_parameter.adapter = qualityParameterAdapter
        qualityParameterAdapter.setNewInstance(mData)
        // Opens the detail screen with the tapped row from mData.
        qualityParameterAdapter.setOnItemClickListener { _, _, position: Int ->
            MRAirQualityDetailActivity.actionStart(this, mData[position])
        }

        // Only IDs 13, 25 and 29 become cards, each with a fixed icon; all other entries are
        // skipped. The air-quality card is appended after the loop, so it always comes last in
        // this group.
        mHFIndices?.let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    when (bean.ID) {
                        13 -> {
                            addData(bean, R.mipmap.icon_health_advice_sport)
                        }
                        25 -> {
                            addData(bean, R.mipmap.icon_health_advice_health)
                        }
                        29 -> {
                            addData(bean, R.mipmap.icon_health_advice_ultraviolet)
                        }
                    }
                }
                // Reads mHfAQI with !!, so this branch requires mHfAQI to be non-null whenever
                // mHFIndices is non-empty.
                val aqiTipContent = WeatherTools.getAirQualityText(mHfAQI!!.index)
                mHealthData.add(HealthBean("空气质量指数", aqiTipContent, R.mipmap.icon_health_advice_air))
            }
        }
        // Moji codes 12, 26 and 28 become cards in list order, with no date filter. The
        // air-quality card label comes from the Moji value, and an empty or missing value gives
        // the lowest band's text.
        mMojiLiveIndex?.let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    when (bean.code) {
                        12 -> {
                            mHealthData.add(HealthBean(bean.name, bean.status, R.mipmap.icon_health_advice_health))
                        }
                        26 -> {
                            mHealthData.add(HealthBean(bean.name, bean.status, R.mipmap.icon_health_advice_ultraviolet))
                        }
                        28 -> {
                            mHealthData.add(HealthBean(bean.name, bean.status, R.mipmap.icon_health_advice_sport))
                        }
                    }
                }
                val aqiTipContent = WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())
                mHealthData.add(HealthBean("空气质量指数", aqiTipContent, R.mipmap.icon_health_advice_air))
            }
        }
        val healthParameterAdapter = MRHealthParameterAdapter()
        rcv_health_advice.adapter = healthParameterAdapter
        healthParameterAdapter.setNewInstance(mHealthData)
    }

    /**
     * Stores true under "isFirst" through WTMmkvUtil each time the screen opens. The layouts are:
     * pollutants in three columns, hours in one horizontal row, the forecast in five columns to
     * match the cap in initData, and advice in two columns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WTMmkvUtil.set("isFirst", true)
        rcv_quality_parameter.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rcv_hour_quality.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcv_day_quality.layoutManager = GridLayoutManager(this, 5)
        rcv_health_advice.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        // Tapping the circle opens the index explanation screen.
        iv_air_circle.setOnClickListener { startActivity(Intent(this, MRAQIIndexActivity::class.java)) }

        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Passes the top background view to ImmersionBar as its status-bar view.
     */
    override fun initImmersionBar() {
        immersionBar {
            statusBarView(R.id.iv_bg_air_top)
        }
    }

    /**
     * Data reaches the activity through these static fields rather than the Intent. They must
     * therefore be set before startActivity and still hold when initData runs. Each call to
     * actionStart overwrites all six fields.
     */
    companion object {
        var mHfAQI: HFAirqualityBean? = null
        var mMojiAQI: MojiAqiBean? = null
        var mAirquality1day: List<HFAirquality1dayBean>? = null
        var mAqiForecast: List<MojiAqiForecastBean>? = null
        var mHFIndices: List<HFIndicesBean>? = null
        var mMojiLiveIndex: List<MojiLiveIndexBean>? = null
        /**
         * Every argument except the Moji live index map is stored as given. The map is reduced to
         * a single list by iterating its entries.
         */
        fun actionStart(context: Context, hfAirqualityBean: HFAirqualityBean?, mojiAqiBean: MojiAqiBean?, aqi1day: List<HFAirquality1dayBean>?, aqiForecast: List<MojiAqiForecastBean>?, hfIndices: List<HFIndicesBean>?, mojiLiveIndex: Map<String, List<MojiLiveIndexBean>>?) {
            val intent = Intent(context, MRAirQualityActivity::class.java)
            mHfAQI = hfAirqualityBean
            mMojiAQI = mojiAqiBean
            mAirquality1day = aqi1day
            mAqiForecast = aqiForecast
            mHFIndices = hfIndices
            // the last entry of the map wins; no map clears the list of an earlier launch
            mMojiLiveIndex = null
            mojiLiveIndex?.let { for (m in mojiLiveIndex) mMojiLiveIndex = m.value }
            context.startActivity(intent)
        }
    }
}
