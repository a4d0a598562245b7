package app.repository

import app.repository.datasource.RemoteDataSource
import app.repository.datasource.loadWeatherInfo
import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.bean.weather.Weather

/** The weather repository; a request that fails on the way comes back as ResultData.Error. */
class WeatherRepository(private val remoteDataSource: RemoteDataSource) {
    suspend fun getWeather(headers: Map<String, Any>, params: Map<String, Any>): ResultData<Weather> =
        try { loadWeatherInfo(remoteDataSource, headers, params) } catch (e: Exception) { ResultData.Error(e) }
}
