package com.mc.weather.everyday.bean.weather

/** An HF life index of one day: localDateTime as yyyy-MM-dd'T'HH:mm:ssXXX. */
class HFIndicesBean(val ID: Int, val name: String, val category: String, val localDateTime: String)
