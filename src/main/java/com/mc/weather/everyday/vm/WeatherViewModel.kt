/*
 * Holds the weather result for a screen. getWeather launches a coroutine in a main-thread scope,
 * waits for the repository and stores its ResultData in weather, where observers read it. The
 * scope is cancelled when the view model is cleared, which drops any request still running.
 */
package com.mc.weather.everyday.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.WeatherRepository
import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.bean.weather.Weather
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WeatherViewModel(val repository: WeatherRepository) : ViewModel() {
    private val scope = MainScope()
    /**
     * Exposed as read-only LiveData and cast back to MutableLiveData inside to set it. Setting
     * value directly is allowed because MainScope runs on the main dispatcher.
     */
    val weather: LiveData<ResultData<Weather>> = MutableLiveData()

    /** Asks the server for the weather of province/city/area (form POST); the result goes to [weather]. */
    fun getWeather(province: String, city: String, area: String) {
        // Each call starts its own coroutine. Overlapping calls all run, and whichever finishes
        // last leaves its result in weather.
        scope.launch {
            (weather as MutableLiveData).value = repository.getWeather(mapOf("Content-Type" to "application/x-www-form-urlencoded"), mapOf("province" to province, "city" to city, "area" to area))
        }
    }

    override fun onCleared() = scope.cancel()
}
