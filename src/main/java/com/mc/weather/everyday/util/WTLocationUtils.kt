/*
 * Finds the device's current city, either from an AMap location fix or from an IP lookup over
 * OkHttp, and keeps the result in one shared CityBean that Observers read after each notification.
 * Construction builds the location client, registers the listener and applies the fix options.
 * startLocation then triggers a fix, and the listener writes city and stops the client.
 * getIpLocation parses the reply on OkHttp's callback thread and hands a message to mHandler,
 * which updates the singleton's city on the main thread. Observers should be added through
 * setObserver before either lookup starts, because each notification passes no argument and state
 * 1 means success, 0 failure.
 */
package com.mc.weather.everyday.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import applog.upload.ErrorLog
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.bean.CityBean
import com.mc.weather.everyday.bean.IpCityBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Observable
import java.util.Observer

class WTLocationUtils : Observable() {
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * Shared by the listener and mHandler; failure paths set only state, so names and code from an
     * earlier success stay in place.
     */
    var city = CityBean()

    var mLocationListener: AMapLocationListener =
        AMapLocationListener { location ->
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.errorCode == 0) {
                    Log.e(
                        "LocationUtils",
                        "province:" + location.province + "=city:" + location.city + "=district" + location.district
                    )
                    // An empty adCode counts as a failure, so the names from this fix are not copied
                    // into city.
                    if (TextUtils.isEmpty(location.adCode)) {
                        city.state = 0
                        setChanged()
                        notifyObservers()
                    } else {
                        // For a city name containing Hong Kong or Macau, a fixed code replaces
                        // adCode, and province and district are left unchanged.
                        if (location.city!!.contains("香港")) {
                            city.city = location.city
                            city.state = 1
                            city.code = "810000"
                        } else if (location.city!!.contains("澳门")) {
                            city.city = location.city
                            city.state = 1
                            city.code = "820000"
                        } else {
                            city.province = location.province
                            city.city = location.city
                            city.district = location.district
                            city.state = 1
                            city.code = location.adCode
                        }
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    //定位失败
                    Log.e(
                        "LocationUtils", "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo
                    )
                    city.state = 0
                    setChanged()
                    notifyObservers()
                }
            }
            // Runs after every callback, including a null location, so each startLocation yields
            // at most one fix despite the ten-second interval.
            if (mLocationClient != null) mLocationClient.stopLocation()
        }

    init {
        // Runs once, when the lazy instance is first created.
        init()
    }

    /**
     * 初始化定位
     */
    private fun init() {
        val client = AMapLocationClient(MyApplication.getContext())
        mLocationClient = client
        // 注册定位回调
        try {
            if (mLocationListener == null) {
                throw IllegalArgumentException("listener参数不能为null")
            }
            // Registration errors are caught and logged rather than thrown, so construction still
            // finishes and the options below are still applied.
            val manager = client.locationManager
            if (manager != null) {
                try {
                    manager.sendMessage(1002, mLocationListener, 0L)
                } catch (e: Throwable) {
                    ErrorLog.log(e, "ALManager", "setLocationListener")
                }
            }
        } catch (e: Throwable) {
            ErrorLog.log(e, "AMClt", "sLocL")
        }
        mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.龘鱅籲糴貜鱅 = true
        mLocationOption.貜貜糴蠶鼕蠶糴 = true
        mLocationOption.鬚颱 = true
        // Interval in milliseconds: 10 * 1000 = 10000.
        mLocationOption.interval = (10 * 1000).toLong()
        mLocationClient.setLocationOption(mLocationOption)
    }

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
                    // A null body throws here, and the catch below turns that into message 1.
                    val s = response.body?.string()!!
                    //返回内容形如：var returnCitySN = {...};
                    Log.e("LocationUtils", s)
                    if (!TextUtils.isEmpty(s) && s.contains("var returnCitySN = ")) {
                        // For example, "var returnCitySN = {...};" becomes "{...}"; every
                        // semicolon is removed, not only the trailing one.
                        val result = s.replace("var returnCitySN = ", "").replace(";", "")
                        Log.e("LocationUtils=", result)
                        // This check rejects only a null parse; malformed JSON throws and lands in
                        // the catch as message 1.
                        val `object`: Any? = Gson().fromJson(result, Any::class.java)
                        if (`object` is Any) {
                            val bean = Gson().fromJson(result, IpCityBean::class.java)
                            // The parsed bean travels in obj, and mHandler casts it back for what
                            // == 2.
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
        // Stopping first restarts the client, so a request still running is replaced by a fresh
        // one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    /**
     * java.util.Observable ignores an observer that is already registered.
     */
    fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    companion object {
        /**
         * The lazy delegate is synchronized by default, so only one client is ever built.
         */
        val instance: WTLocationUtils by lazy {
            WTLocationUtils()
        }

        /**
         * Bound to the main looper, so IP lookup results reach observers on the main thread. It
         * reads instance, which creates the singleton if nothing has touched it yet.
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
                            val bean = msg.obj as IpCityBean
                            // The looked-up value is stored as the city name; province, district
                            // and code keep their earlier values.
                            val code = WTCityUtils.findCityById(bean.cid)!!
                            Log.e("LocationUtils==", code)
                            instance.city.state = 1
                            instance.city.city = code
                            instance.setChanged()
                            instance.notifyObservers()
                        }
                    }
                    // Returning true consumes every message, including any what other than 1 or 2,
                    // so Handler.handleMessage never runs.
                    return true
                }

            }
        )
    }
}
