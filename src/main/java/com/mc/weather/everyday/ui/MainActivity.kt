/*
 * MainActivity hosts two tabs, home and calendar, that share one container and switch by hiding
 * every existing tab fragment and then showing or adding the chosen one in a single transaction.
 * initView reuses fragments the fragment manager already holds, makes home the visible tab, and
 * wires both tab buttons. On create and on every new intent, it reads the default city, requests
 * its weather on an IO coroutine, and hands a successful result to WeatherTools.setDesktopWeather.
 * Back must be pressed twice within two seconds to finish the activity.
 */
package com.mc.weather.everyday.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.mc.weather.everyday.R
import com.mc.weather.everyday.api.MRRetrofitClient
import com.mc.weather.everyday.bean.weather.Weather
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.ui.calendar.MRCalendarFragment
import com.mc.weather.everyday.ui.home.MRHomeFragment
import com.mc.weather.everyday.util.ToastUtils
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WeatherTools
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u7c72u8836u9c45u77e1.u9dd9u9f98.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2

class MainActivity : MRBaseActivity() {
    /**
     * Each tab fragment is null until it is found after a restore or created on the first visit to
     * its tab, and later visits reuse it.
     */
    private var homeFragment: MRHomeFragment? = null
    private var calendarFragment: MRCalendarFragment? = null
    var builder: u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2? = null
    private var action: String? = null

    /**
     * Holds whichever fragment was shown last, whether by setDefaultFragment or by a tab click.
     */
    var currentFragment: Fragment? = null


    /**
     * The intent's contents are not read, so each call from onCreate or onNewIntent simply starts
     * a fresh weather fetch for the default city.
     */
    private fun dealPushResponse(intent: Intent?) {
        getDefoultWeather()
    }



    // Fetches the weather of the default city and pushes it to the desktop weather
    private fun getDefoultWeather() {
        // Only a selected city whose isDefault equals true is used, and the first such city wins;
        // if the list is null or no city is marked default, nothing is fetched.
        WTCityUtils.getSelectCitys()?.find { it.isDefault == true }?.let { ad ->
            val hashMap = mutableMapOf<String, String>()
            //默认，表单提交
            hashMap.put("Content-Type", "application/x-www-form-urlencoded")

            // These are the form fields for the request; a null province, city or district is sent
            // as an empty string.
            val hashMapParms = mutableMapOf<String, String>()
            hashMapParms.put("province", ad.province ?: "")
            hashMapParms.put("city", ad.city ?: "")
            hashMapParms.put("area", ad.district ?: "")
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Any exception from the request lands in the catch below, so a failed call
                    // leaves the desktop weather as it was.
                    val getData = MRRetrofitClient(2).service.postWeatherInfo(hashMap, hashMapParms)
                    getData.data?.let { weather ->
                        if (getData.code == 200 && weather is Weather) {
                            // The most specific non-empty name wins. For example, district "" with
                            // city "Hangzhou" gives "Hangzhou", and if all three are empty or null
                            // the fallback yields "".
                            val showName = if (!TextUtils.isEmpty(ad.district)) {
                                ad.district
                            } else if (!TextUtils.isEmpty(ad.city)) {
                                ad.city
                            } else {
                                ad.province
                            }
                            WeatherTools.setDesktopWeather(weather, showName ?: "")
                        }
                    }

                } catch (e: Exception) {

                }

            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A restore brings the fragments back, so they are reused rather than added again.
        homeFragment = supportFragmentManager.fragments.filterIsInstance<MRHomeFragment>().firstOrNull()
        calendarFragment = supportFragmentManager.fragments.filterIsInstance<MRCalendarFragment>().firstOrNull()
        if (homeFragment == null) {
            homeFragment = MRHomeFragment()
        }
        setDefaultFragment()
        // A click on the tab that is already selected does nothing; otherwise both fragments are
        // hidden, both tabs are reset to the unselected look, and then the target is shown or
        // added and restyled.
        ll_one.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ll_one.isSelected) {
                    return
                }
                // Hiding and showing go into one transaction so that they commit together.
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragment(beginTransaction)
                updateDefault()
                MobclickAgent.onEvent(this@MainActivity, "qlzq")
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(false, 0.2f).init()
                if (homeFragment == null) {
                    homeFragment = MRHomeFragment()
                    // The first visit adds the fragment to the container, and later visits only
                    // show it, which keeps the fragment's state.
                    beginTransaction.add(R.id.container, homeFragment!!)
                } else {
                    beginTransaction.show(homeFragment!!)
                }
                tv_one.setTextColor(resources.getColor(R.color.white))
                iv_one.setImageResource(R.mipmap.ww_a)
                ll_one.isSelected = true
                beginTransaction.commit()
                currentFragment = homeFragment
            }
        })
        ll_four.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ll_four.isSelected) {
                    return
                }
                val beginTransaction = supportFragmentManager.beginTransaction()
                hideFragment(beginTransaction)
                updateDefault()
                MobclickAgent.onEvent(this@MainActivity, "wxtq_rl")
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(false, 0.2f).init()
                if (calendarFragment == null) {
                    calendarFragment = MRCalendarFragment()
                    beginTransaction.add(R.id.container, calendarFragment!!)
                } else {
                    beginTransaction.show(calendarFragment!!)
                }
                tv_four.setTextColor(resources.getColor(R.color.white))
                iv_four.setImageResource(R.mipmap.jr_a)
                ll_four.isSelected = true
                beginTransaction.commit()
                currentFragment = calendarFragment
            }
        })
    }

    /**
     * Hides each tab fragment that exists and skips a null one, so it can be called before the
     * calendar tab is ever opened.
     */
    private fun hideFragment(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (calendarFragment != null) {
            ft.hide(calendarFragment!!)
        }
    }

    /**
     * Adds the home fragment, or shows it over a hidden restored calendar after a restore.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this@MainActivity).statusBarDarkFont(false, 0.2f).init()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        calendarFragment?.let { transaction.hide(it) }
        // homeFragment is non-null here because initView assigns it before calling this method.
        // Showing it instead of adding it avoids a second copy when it was restored.
        if (homeFragment!!.isAdded) transaction.show(homeFragment!!) else transaction.add(R.id.container, homeFragment!!)
        transaction.commit()
        tv_one.setTextColor(resources.getColor(R.color.white))
        iv_one.setImageResource(R.mipmap.ww_a)
        ll_one.isSelected = true
        currentFragment = homeFragment
    }

    /**
     * Time of the back press that last showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private var firstTime = 0L
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: a press at 10000 ms sets firstTime; a press at 11500 ms differs by 1500 and
        // finishes, while one at 12500 ms differs by 2500 and shows the toast again.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenClick(intent)
        dealPushResponse(intent)
    }


    /**
     * Puts both tabs in the unselected look and sets the bottom bar color; click handlers then
     * restyle the chosen tab.
     */
    private fun updateDefault() {
        ll_one.isSelected = false
        ll_four.isSelected = false
        ll_bot.setBackgroundColor(resources.getColor(R.color.fab6f1))
        tv_one.setTextColor(resources.getColor(R.color.DEFAULT))
        tv_four.setTextColor(resources.getColor(R.color.DEFAULT))
        iv_one.setImageResource(R.mipmap.ww_b)
        iv_four.setImageResource(R.mipmap.jr_b)
    }


    private fun handleOpenClick(intent: Intent?) {
    }

    val handler = Handler()
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    /**
     * Passing null removes every pending callback and message on handler, so none run after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private var haotudata: String? = null
    var loadTime: Long = 0L
    var isbz = false
    override fun initData() {
    }

    /**
     * Supplies activity_main, whose views (ll_one, tv_one, iv_four and so on) this class reaches
     * through the synthetic import.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }
}
