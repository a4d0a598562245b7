// Stand-in for the location SDK's location result: error code (0 = success), province, city,
// district, ad code and error info.
package com.amap.api.location

class AMapLocation(
    val 貜貜糴蠶鼕蠶糴: Int,
    val 籲蠶鱅矡: String?,
    val 竈爩: String?,
    val 龘鱅籲糴貜鱅: String?,
    val 鬚颱: String?,
    private val errorInfo: String
) {
    fun 糴蠶竈颱癵籲鼕癵簾(): String = errorInfo
}
