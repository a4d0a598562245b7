package com.mc.weather.everyday.bean

/** An AQI band: id is its image's drawable id. */
class AQIBean(val name: String, val content: String, val id: Int)
