package com.mc.weather.everyday.bean.weather

/** One day of Moji AQI forecast: date as yyyy-MM-dd, the first entry is yesterday. */
class MojiAqiForecastBean(val date: String, val value: Int)
