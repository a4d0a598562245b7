package com.mc.weather.everyday.vm

import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import com.mc.weather.everyday.bean.base.ResultData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J20: getViewModel() resolves WeatherViewModel through the registered factories; it fetches a city's weather. */
@RunWith(RobolectricTestRunner::class)
class WeatherViewModelJobTest {
    @Test
    fun resolvedAndFetchesWeather() {
        val server = ApiServer.start(0, "stubs/apiserver/api-data.txt")
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/")
        try {
            val vm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().getViewModel<WeatherViewModel>()
            vm.getWeather("上海市", "上海市", "")
            for (i in 0 until 100) {
                if (vm.weather.value != null) break
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(2, (vm.weather.value as ResultData.Success).data.type)
        } finally {
            server.stop(0)
        }
    }
}
