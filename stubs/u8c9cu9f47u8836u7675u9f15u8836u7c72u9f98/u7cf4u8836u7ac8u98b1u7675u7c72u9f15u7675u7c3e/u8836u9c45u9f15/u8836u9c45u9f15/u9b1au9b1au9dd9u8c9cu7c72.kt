// Stand-in for the location SDK's (renamed) location listener.
package u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.u8836u9c45u9f15

import com.amap.api.location.AMapLocation

fun interface u9b1au9b1au9dd9u8c9cu7c72 {
    fun onLocationChanged(location: AMapLocation?)
}
