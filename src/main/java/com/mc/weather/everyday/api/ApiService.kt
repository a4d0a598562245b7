/*
 * Retrofit interface of the API server: three suspending POST calls, each answered with a
 * BaseResponse wrapper.
 */
package com.mc.weather.everyday.api

import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.UpdateBean
import com.mc.weather.everyday.bean.UpdateRequest
import com.mc.weather.everyday.bean.base.BaseResponse
import com.mc.weather.everyday.bean.weather.Weather
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {
    /** Form POST of province, city and area. */
    @FormUrlEncoded
    @POST("weather/info")
    suspend fun postWeatherInfo(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<Weather>

    /**
     * The bean goes out as the JSON request body, made by the client's Gson converter.
     */
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): BaseResponse<String>

    /**
     * The answer's data carries UpdateBean.
     */
    @POST("update")
    suspend fun getUpdate(@Body request: UpdateRequest): BaseResponse<UpdateBean>
}
