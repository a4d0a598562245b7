// Stand-in for the location SDK's location result (device stand-in).
package com.amap.api.location

class AMapLocation(
    val errorCode: Int,
    val province: String?,
    val city: String?,
    val district: String?,
    val adCode: String?,
    val errorInfo: String
)
