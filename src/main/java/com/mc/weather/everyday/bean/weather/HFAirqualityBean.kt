package com.mc.weather.everyday.bean.weather

/** HF air now: date as yyyy-MM-dd'T'HH:mm:ssXXX, AQI index and concentrations. */
class HFAirqualityBean(val date: String, val index: Int, val particulateMatter2_5: Int, val particulateMatter10: Int, val sulfurDioxide: Int, val nitrogenDioxide: Int, val ozone: Int, val carbonMonoxide: Int)
