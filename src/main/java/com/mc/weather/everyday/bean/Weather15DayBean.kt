package com.mc.weather.everyday.bean

/**
 * One forecast day: time as yyyy-MM-dd, airLevel the AQI value as text (null: not known), type 1
 * HF (first day today) or 2 Moji (first day yesterday).
 */
class Weather15DayBean(val time: String, val weekDay: String, val weatherText1: String, val iconDay: String, val tempDay: Int, val tempNight: Int, val airLevel: String?, val type: Int)
