// Stand-in for the location SDK's (renamed) location client, a device stand-in: start reports, on the
// main looper, the location given by the setting (system property) "weather.location" as
// "province,city,district,adCode", or error code 12 when it is not set.
package u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.u8836u9c45u9f15

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption

class u8836u9c45u9f15(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<u9b1au9b1au9dd9u8c9cu7c72>()
    private val report = Runnable {
        val parts = System.getProperty("weather.location")?.split(",")
        val location = if (parts == null || parts.size < 4) AMapLocation(12, null, null, null, null, "no location set")
        else AMapLocation(0, parts[0], parts[1], parts[2], parts[3], "success")
        for (listener in ArrayList(listeners)) listener.onLocationChanged(location)
    }

    val 鬚鬚鷙貜籲 = Manager()

    inner class Manager {
        fun 籲蠶鱅矡(what: Int, listener: u9b1au9b1au9dd9u8c9cu7c72, delayMillis: Long) {
            if (what == 1002) listeners.add(listener)
        }
    }

    fun 蠶鱅鼕(option: AMapLocationClientOption) {
    }

    fun 鬚鬚鷙貜籲() {
        handler.post(report)
    }

    fun 糴蠶竈颱癵籲鼕癵簾() {
        handler.removeCallbacks(report)
    }
}
