// Stand-in for the location SDK's location client, a device stand-in: start reports, on the main
// looper, the location given by the setting (system property) "weather.location" as
// "province,city,district,adCode", or error code 12 when it is not set.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class AMapLocationClient(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<AMapLocationListener>()
    private val report = Runnable {
        val parts = System.getProperty("weather.location")?.split(",")
        val location = if (parts == null || parts.size < 4) AMapLocation(12, null, null, null, null, "no location set")
        else AMapLocation(0, parts[0], parts[1], parts[2], parts[3], "success")
        for (listener in ArrayList(listeners)) listener.onLocationChanged(location)
    }

    val locationManager = Manager()

    inner class Manager {
        fun sendMessage(what: Int, listener: AMapLocationListener, delayMillis: Long) {
            if (what == 1002) listeners.add(listener)
        }
    }

    fun setLocationOption(option: AMapLocationClientOption) {
    }

    fun startLocation() {
        handler.post(report)
    }

    fun stopLocation() {
        handler.removeCallbacks(report)
    }
}
