package com.mc.weather.everyday.bean

import java.io.Serializable

/** A pollutant: name (PM2.5), type (what it is), value and status (band text). */
class QualityParameterBean(val name: String, val type: String, val value: Int, val status: String) : Serializable
