// Stand-in for the location SDK's client option (device stand-in): holds what WTLocationUtils sets.
package com.amap.api.location

class AMapLocationClientOption {
    var locationMode: AMapLocationMode? = null
    var 龘鱅籲糴貜鱅 = false
    var 貜貜糴蠶鼕蠶糴 = false
    var 鬚颱 = false
    var interval = 0L

    enum class AMapLocationMode { Hight_Accuracy }
}
