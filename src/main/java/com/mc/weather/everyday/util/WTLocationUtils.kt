package com.mc.weather.everyday.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClientOption
import com.google.gson.Gson
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.bean.CityBean
import com.mc.weather.everyday.bean.IpCityBean
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72
import app.log.upload.u7c3eu7c3eu7cf4u9b1au7675u9f98
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Observable
import java.util.Observer

/**
 * Single shared city holder; the location callback and the IP lookup both write into the same city
 * object, and observers read state 1 for a usable result and 0 for a failure.
 */
class WTLocationUtils : Observable() {
    lateinit var mLocationClient: u8836u9c45u9f15
    lateinit var mLocationOption: AMapLocationClientOption
    var city = CityBean()

    var mLocationListener: u9b1au9b1au9dd9u8c9cu7c72 =
        u9b1au9b1au9dd9u8c9cu7c72 { location ->
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.貜貜糴蠶鼕蠶糴 == 0) {
                    Log.e(
                        "LocationUtils",
                        "province:" + location.籲蠶鱅矡 + "=city:" + location.竈爩 + "=district" + location.龘鱅籲糴貜鱅
                    )
                    // An empty 鬚颱 counts as a failure, so the names from this fix are not copied
                    // into city.
                    if (TextUtils.isEmpty(location.鬚颱)) {
                        city.state = 0
                        setChanged()
                        notifyObservers()
                    } else {
                        // Matching "香港" or "澳门" gets a fixed code (810000 or 820000) and only city
                        // is set; province and district keep whatever they held before.
                        if (location.竈爩!!.contains("香港")) {
                            city.city = location.竈爩
                            city.state = 1
                            city.code = "810000"
                        } else if (location.竈爩!!.contains("澳门")) {
                            city.city = location.竈爩
                            city.state = 1
                            city.code = "820000"
                        } else {
                            city.province = location.籲蠶鱅矡
                            city.city = location.竈爩
                            city.district = location.龘鱅籲糴貜鱅
                            city.state = 1
                            city.code = location.鬚颱
                        }
                        // java.util.Observable skips notifyObservers unless setChanged was called
                        // first, so every branch pairs the two.
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    //定位失败
                    Log.e(
                        "LocationUtils", "location Error, ErrCode:"
                                + location.貜貜糴蠶鼕蠶糴 + ", errInfo:"
                                + location.糴蠶竈颱癵籲鼕癵簾()
                    )
                    city.state = 0
                    setChanged()
                    notifyObservers()
                }
            }
            // This runs after every callback, including a null location, and is also the first
            // call startLocation makes.
            if (mLocationClient != null) mLocationClient.糴蠶竈颱癵籲鼕癵簾()
        }

    /**
     * The client is built here, so it is created the first time instance is read.
     */
    init {
        init()
    }

    /**
     * 初始化定位
     */
    private fun init() {
        val client = u8836u9c45u9f15(MyApplication.getContext())
        mLocationClient = client
        // 注册定位回调
        try {
            if (mLocationListener == null) {
                throw IllegalArgumentException("listener参数不能为null")
            }
            val manager = client.鬚鬚鷙貜籲
            if (manager != null) {
                try {
                    manager.籲蠶鱅矡(1002, mLocationListener, 0L)
                } catch (e: Throwable) {
                    u7c3eu7c3eu7cf4u9b1au7675u9f98.竈爩(e, "ALManager", "setLocationListener")
                }
            }
        } catch (e: Throwable) {
            u7c3eu7c3eu7cf4u9b1au7675u9f98.竈爩(e, "AMClt", "sLocL")
        }
        mLocationOption = AMapLocationClientOption()
        mLocationOption.爩颱 = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.龘鱅籲糴貜鱅 = true
        mLocationOption.貜貜糴蠶鼕蠶糴 = true
        mLocationOption.鬚颱 = true
        // 10 * 1000 gives 10000L.
        mLocationOption.竈爩 = (10 * 1000).toLong()
        mLocationClient.蠶鱅鼕(mLocationOption)
    }

    /**
     * The result reaches observers through mHandler: what 1 means failure (state 0), what 2
     * carries the parsed IpCityBean.
     */
    fun getIpLocation() {
        val okHttpObj = OkHttpClient.Builder().build()
        val builder = Request.Builder()
        builder.url("http://pv.sohu.com/cityjson?ie=utf-8")
        // 发起请求
        val call = okHttpObj.newCall(builder.build())
        // 请求加入调度
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.sendEmptyMessage(1)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val s = response.body?.string()!!
                    //返回内容形如：var returnCitySN = {...};
                    Log.e("LocationUtils", s)
                    if (!TextUtils.isEmpty(s) && s.contains("var returnCitySN = ")) {
                        // Turns `var returnCitySN = {...};` into `{...}`; this removes every ';'
                        // in the body, not only the trailing one.
                        val result = s.replace("var returnCitySN = ", "").replace(";", "")
                        Log.e("LocationUtils=", result)
                        // A body that is not valid JSON throws here and is reported as failure by
                        // the catch.
                        val `object`: Any? = Gson().fromJson(result, Any::class.java)
                        if (`object` is Any) {
                            val bean = Gson().fromJson(result, IpCityBean::class.java)
                            val msg = Message.obtain()
                            msg.what = 2
                            msg.obj = bean
                            mHandler.sendMessage(msg)
                        } else {
                            mHandler.sendEmptyMessage(1)
                        }
                    } else {
                        mHandler.sendEmptyMessage(1)
                    }
                } catch (e: Exception) {
                    mHandler.sendEmptyMessage(1)
                }
            }
        })

    }

    //开始定位
    fun startLocation() {
        if (mLocationClient != null) {
            mLocationClient.糴蠶竈颱癵籲鼕癵簾()
            mLocationClient.鬚鬚鷙貜籲()
        }
    }

    fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    companion object {
        val instance: WTLocationUtils by lazy {
            WTLocationUtils()
        }

        /**
         * Uses the main looper, so observers of the IP path are notified on the main thread.
         */
        val mHandler: Handler = Handler(
            Looper.getMainLooper(), object : Handler.Callback {
                override fun handleMessage(msg: android.os.Message): Boolean {
                    when (msg.what) {
                        1 -> {
                            //onFailure
                            instance.city.state = 0
                            instance.setChanged()
                            instance.notifyObservers()
                        }
                        2 -> {
                            // The cid is mapped through WTCityUtils.findCityById, and the returned
                            // value becomes city.city; province and district are left unchanged.
                            val bean = msg.obj as IpCityBean
                            val code = WTCityUtils.findCityById(bean.cid)!!
                            Log.e("LocationUtils==", code)
                            instance.city.state = 1
                            instance.city.city = code
                            instance.setChanged()
                            instance.notifyObservers()
                        }
                    }
                    // Returning true means the Handler's own handleMessage is never called, even
                    // for unknown what values.
                    return true
                }

            }
        )
    }
}
