package com.mc.weather.everyday.bean

/** One double hour of a day: its stem and branch, 吉/凶, time span, clash, god directions and yi/ji. */
class TimeParameterBean(
    var gan: String = "",
    var hour: String = "",
    var type: String = "",
    var time: String = "",
    var chongType: String = "",
    var cs: String = "",
    var xs: String = "",
    var fs: String = "",
    var yg: String = "",
    var yi: List<String>? = null,
    var ji: List<String>? = null
)
