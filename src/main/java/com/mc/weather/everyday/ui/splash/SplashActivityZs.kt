/*
 * Splash screen that first stores the agreement page addresses in MMKV. If the consent flag is
 * already saved in the "app_config" preferences, it schedules MainActivity after three seconds.
 * Otherwise it shows the agreement dialog. Agreeing saves the flag, runs the application's
 * post-consent initialisation, and then schedules MainActivity; cancelling finishes the splash.
 * The launch index from the incoming intent is passed on to MainActivity.
 */
package com.mc.weather.everyday.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.mc.weather.everyday.R
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.ui.MainActivity
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.SPUtils
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WTLocationUtils
import com.mc.weather.everyday.util.WTMmkvUtil
import java.util.Observable
import java.util.Observer

class SplashActivityZs : MRBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {}
    private var index = 0
    override fun initView(savedInstanceState: Bundle?) {
        // The addresses are written before the dialog can appear, so its links can find them.
        saveAgreementUrls()
        val have: Boolean =
            SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
        if (have) next() else MRAgreementDialog.showAgreementDialog(this, object : MRAgreementDialog.AgreementCallBack {
            override fun onAgree() {
                // The flag is saved first, so later launches skip the dialog and go straight to
                // next().
                SPUtils.getInstance("app_config").put("agreement_status", true)
                val application = MyApplication.getContext() as MyApplication
                // The cast assumes getContext returns the MyApplication instance.
                application.initAfterAgreement()
                next()
            }

            override fun onDelay() {
                finish()
            }
        })
    }

    private fun saveAgreementUrls() {
        WTMmkvUtil.set(
            "privacy_agreement",
            "https://h5.weather-docs.example/protocol-config/privacy.html"
        )
        WTMmkvUtil.set(
            "user_agreement",
            "https://h5.weather-docs.example/protocol-config/user.html"
        )
        WTMmkvUtil.set(
            "sdk_list_agreement",
            "https://h5.common-docs.example/protocol-config/sdk-list.html"
        )
        WTMmkvUtil.set(
            "detailed_list_agreement",
            "https://h5.common-docs.example/protocol-config/detailed-list.html"
        )
    }

    private fun requestLocation() {
        // The observer is registered before location starts, so any result reported after the
        // start reaches it.
        WTLocationUtils.Companion.instance.setObserver(observer)
        WTLocationUtils.Companion.instance.startLocation()
    }

    fun next() {
        // The index defaults to 0 when the launching intent has no "index" extra.
        index = intent.getIntExtra("index", 0)
        // The task reads the index field when it runs, three seconds later.
        mHandler.postDelayed(mGoMainTask, 3000L)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clearing every pending post drops the scheduled task, so leaving early does not start
        // MainActivity.
        mHandler.removeCallbacksAndMessages(null)
    }

    private val handler = Handler(Looper.getMainLooper())
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here, so the splash cannot be left with the back key.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //发送3秒消息，到达主页面
    private val mHandler = Handler()
    private val mGoMainTask = Runnable {
        openHome(index)
    }

    fun openHome(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        // If MainActivity is already in the task, the activities above it are cleared. finish()
        // then removes the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }


    private var isLocation: Boolean? = false //定位成功
    private val observer: Observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            // Only state 1 is checked. isLocation becomes true only when updateLocation returns 1,
            // and every other state sets it to false.
            val cityLocation = (o as WTLocationUtils).city
            when (cityLocation.state) {
                1 -> {
                    isLocation = WTCityUtils.updateLocation(cityLocation) == 1
                }
                else -> isLocation = false
            }
        }
    }

}
