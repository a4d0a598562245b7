package com.mc.weather.everyday.bean.weather

/** One hour of HF AQI: date as yyyy-MM-dd'T'HH:mm:ssXXX. */
class HFAirquality1dayBean(val date: String, val index: Int)
