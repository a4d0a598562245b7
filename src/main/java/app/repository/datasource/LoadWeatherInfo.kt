/*
 * Fetches weather through the given RemoteDataSource, passing the header and parameter maps
 * through and returning its result unchanged.
 */
package app.repository.datasource

import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.bean.weather.Weather

suspend fun loadWeatherInfo(remoteDataSource: RemoteDataSource,headers:Map<String,Any>,params:Map<String,Any>): ResultData<Weather> {
    return remoteDataSource.getWeather(headers,params)
}
