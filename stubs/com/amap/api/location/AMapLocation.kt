// Stand-in for the location SDK's location result (device stand-in).
package com.amap.api.location

class AMapLocation(
    val 貜貜糴蠶鼕蠶糴: Int,
    val 籲蠶鱅矡: String?,
    val 竈爩: String?,
    val 龘鱅籲糴貜鱅: String?,
    val 鬚颱: String?,
    private val info: String
) {
    fun 糴蠶竈颱癵籲鼕癵簾(): String = info
}
