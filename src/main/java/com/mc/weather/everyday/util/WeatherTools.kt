package com.mc.weather.everyday.util

import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.weather.Weather

/**
 * AQI bands (0-50, 51-100, 101-150, 151-200, 201-300, above 300) with their texts, colours and
 * images; pollutant statuses by the concentration limits of the same six bands; weather icons.
 */
object WeatherTools {
    private val texts = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")
    private val shortTexts = arrayOf("优", "良", "轻度", "中度", "重度", "严重")
    private val colors = intArrayOf(0xFF2E9E44.toInt(), 0xFFC79A00.toInt(), 0xFFF07800.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFF7E0023.toInt())
    private val tips = arrayOf(
        "空气很好，可以外出活动，呼吸新鲜空气",
        "空气质量可接受，极少数异常敏感人群应减少户外活动",
        "易感人群应减少长时间、高强度的户外锻炼",
        "儿童、老年人及心脏病、呼吸系统疾病患者应减少户外活动",
        "儿童、老年人和病人应留在室内，一般人群减少户外运动",
        "所有人应避免户外活动，关好门窗"
    )
    private val backgrounds = intArrayOf(R.mipmap.bg_air_1, R.mipmap.bg_air_2, R.mipmap.bg_air_3, R.mipmap.bg_air_4, R.mipmap.bg_air_5, R.mipmap.bg_air_6)

    /** The band (0..5) of [value] for the upper limits of the first five bands. */
    private fun band(value: Int, vararg limits: Int): Int = limits.indexOfFirst { value <= it }.let { if (it < 0) 5 else it }

    private fun aqiBand(index: Int) = band(index, 50, 100, 150, 200, 300)

    /** Type 1 gives the short form ("轻度"), any other the full one ("轻度污染"). */
    fun getAirQualityText(index: Int, type: Int = 0): String = (if (type == 1) shortTexts else texts)[aqiBand(index)]

    fun getAqiIndexColor(index: Int): Int = colors[aqiBand(index)]

    /** [level] is the AQI value as text. */
    fun getAqiIndexColor(level: String): Int = getAqiIndexColor(level.toIntOrNull() ?: 0)

    /** The band colour at 70% opacity, for the tip under the header. */
    fun getAqiIndexColor2(index: Int): Int = getAqiIndexColor(index) and 0x00FFFFFF or 0xB3000000.toInt()

    fun getAqiIndexBg(index: Int): Int = backgrounds[aqiBand(index)]

    fun getAqiTipContent(index: Int): String = tips[aqiBand(index)]

    // Concentrations in µg/m³ (CO in mg/m³), 24-hour limits (O3: 1-hour).
    fun getPM2_5Status(value: Int) = texts[band(value, 35, 75, 115, 150, 250)]

    fun getPM10Status(value: Int) = texts[band(value, 50, 150, 250, 350, 420)]

    fun getSo2Status(value: Int) = texts[band(value, 50, 150, 475, 800, 1600)]

    fun getNo2Status(value: Int) = texts[band(value, 40, 80, 180, 280, 565)]

    fun getO3Status(value: Int) = texts[band(value, 160, 200, 300, 400, 800)]

    fun getCOStatus(value: Int) = texts[band(value, 2, 4, 14, 24, 36)]

    /** HF icon codes: 100/150 clear, 3xx rain, 4xx snow, 5xx fog and haze, others cloudy. */
    fun getHFWeatherIcon(icon: String?): Int = when (icon?.toIntOrNull()) {
        100, 150 -> R.mipmap.icon_weather_sunny
        in 300..399 -> R.mipmap.icon_weather_rain
        in 400..499 -> R.mipmap.icon_weather_snow
        in 500..599 -> R.mipmap.icon_weather_fog
        else -> R.mipmap.icon_weather_cloudy
    }

    /** Moji icon codes: 0 clear, 3-12/19/21-25 rain, 13-17/26-28 snow, 18/20/29-36/53 fog, dust and haze, others cloudy. */
    fun getMojiWeatherIcon(icon: String?): Int = when (icon?.toIntOrNull()) {
        0 -> R.mipmap.icon_weather_sunny
        in 3..12, 19, in 21..25 -> R.mipmap.icon_weather_rain
        in 13..17, in 26..28 -> R.mipmap.icon_weather_snow
        18, 20, in 29..36, 53 -> R.mipmap.icon_weather_fog
        else -> R.mipmap.icon_weather_cloudy
    }

    /** Keeps the desktop weather: the default city's name and current conditions, one stored value. */
    fun setDesktopWeather(weather: Weather, name: String) {
        WTMmkvUtil.set("desktop_weather", Gson().toJson(mapOf("name" to name, "temp" to weather.temp, "text" to weather.text, "icon" to weather.icon)))
    }
}
