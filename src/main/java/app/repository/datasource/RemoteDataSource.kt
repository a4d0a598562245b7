/*
 * Wraps two remote API calls, each made through a new MRRetrofitClient(2) service. A response code
 * of 200 becomes Success carrying the response data, and any other code becomes Error holding an
 * IOException with the server message.
 */
package app.repository.datasource

import android.util.Log
import com.mc.weather.everyday.api.MRRetrofitClient
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData
import com.mc.weather.everyday.bean.weather.Weather
import com.mc.weather.everyday.util.ToastUtils
import java.io.IOException

class RemoteDataSource {
    suspend fun getWeather(headers:Map<String,Any>,params:Map<String,Any>): ResultData<Weather> {//此处挂起代表该函数为耗时函数
        val requestResult = MRRetrofitClient(2).service.postWeatherInfo(headers,params)
        Log.e("天气数据","获取数据"+requestResult.code)
        return if (requestResult.code == 200) {
            ResultData.Success(requestResult.data)
        }else{
            // Only the weather call shows the server message as a long toast before returning
            // Error; a failed feedback call returns Error without a toast.
            ToastUtils.showLong(requestResult.message)
            ResultData.Error(IOException("Failed to get weather" + requestResult.message))
        }
    }
    suspend fun requestFeedback(bean:FeedbackBean): ResultData<String> {//此处挂起代表该函数为耗时函数
        val requestResult = MRRetrofitClient(2).service.getFeedResult(bean)
        return if (requestResult.code == 200) {
            ResultData.Success(requestResult.data)
        }else{
            ResultData.Error(IOException("Failed to get feedback" + requestResult.message))
        }
    }
}
