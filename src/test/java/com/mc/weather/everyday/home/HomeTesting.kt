package com.mc.weather.everyday.home

import android.os.Looper
import apiserver.ApiServer
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.util.WTCityUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the API server stand-in from its data file and points the API client at it. */
fun apiServer(): HttpServer = ApiServer.start(0, "stubs/apiserver/api-data.txt").also {
    System.setProperty("api.base.url", "http://127.0.0.1:${it.address.port}/")
}

/** Runs the main looper for [ms] of its clock. */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until [done] holds (network answers come from other threads). */
fun waitUntil(done: () -> Boolean) {
    repeat(200) {
        idleFor(25)
        if (done()) return
        Thread.sleep(25)
    }
    fail("timed out")
}

fun saveCities(vararg names: Pair<String, Int>) = WTCityUtils.setCitys(names.mapIndexed { i, (name, id) ->
    AdressManagerBean().apply { province = name; city = name; district = ""; cityId = id; isDefault = i == 0 }
})
