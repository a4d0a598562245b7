package com.mc.weather.everyday.bean.weather

/** Moji air now, all as text: AQI value, pubtime in epoch milliseconds, concentrations. */
class MojiAqiBean(val value: String?, val pubtime: String?, val pm25C: String?, val pm10C: String?, val so2C: String?, val no2C: String?, val o3C: String?, val coC: String?)
