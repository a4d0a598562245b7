package com.mc.weather.everyday.bean.weather

import com.mc.weather.everyday.bean.Weather15DayBean

/**
 * A city's weather from the API server. type 1 comes from HF, type 2 from Moji (icon map and
 * forecast labels); the air and index parts of the other source stay null.
 */
class Weather(
    val type: Int,
    val temp: Int,
    val text: String?,
    val icon: String?,
    val humidity: Int,
    val wind: String?,
    val daily: List<Weather15DayBean>?,
    val hfAirquality: HFAirqualityBean?,
    val mojiAqi: MojiAqiBean?,
    val airquality1day: List<HFAirquality1dayBean>?,
    val aqiForecast: List<MojiAqiForecastBean>?,
    val hfIndices: List<HFIndicesBean>?,
    val mojiLiveIndex: Map<String, List<MojiLiveIndexBean>>?
)
