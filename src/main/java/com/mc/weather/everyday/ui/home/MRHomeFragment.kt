/*
 * Shows the home screen as a pager with one weather page per selected city, with a header label
 * naming the city on the current page. The list `citys` is loaded from WTCityUtils and read by the
 * adapter, the page listener and the event handler. A location observer and EventBus
 * "city_select"/"city_select_change" events both reload that list, refresh the adapter, move the
 * pager and rewrite the header. initView must run first, because it creates the adapter those
 * paths use. onDestroy removes the EventBus registration and the location observer.
 */
package com.mc.weather.everyday.ui.home

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mc.weather.everyday.R
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.MessageEvent
import com.mc.weather.everyday.ui.adress.MRCityManagerActivity
import com.mc.weather.everyday.ui.base.MRBaseFragment
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WTLocationUtils
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import kotlinx.android.synthetic.main.mr_fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Observable
import java.util.Observer
import u7c72u8836u9c45u77e1.u9c45u7229u9f15u98b1u9b1au9f15.u7ac8u77e1u8836u9b1au9c45

class MRHomeFragment : MRBaseFragment() {

    /**
     * Assigned in initView; the location callback and onEvent call notifyDataSetChanged on it, so
     * they rely on initView having run.
     */
    private lateinit var viewpagerAdapter: MyViewPagerAdapter

    /**
     * Replaced as a whole by each reload rather than changed in place; adapter count, header text
     * and event handling all index into the current list.
     */
    private var citys: List<AdressManagerBean>? = null

    /**
     * Index of the last selected page; toCityManager checks it against the list size because a
     * reload can shrink the list.
     */
    private var mPosition:Int =0

    /**
     * Set only by hidden(): true while the toolbar is gone.
     */
    var isTop:Boolean = false

    /**
     * Kept so onDestroy can pass the same instance to deleteObserver.
     */
    private var locationObserver: Observer? = null

    /**
     * Reloads only when the located city has state 1 and WTCityUtils.updateLocation returns 1; any
     * other state or result leaves the pager and header as they are.
     */
    private fun requestLocation() {
        locationObserver = object : Observer {
            override fun update(o: Observable?, arg: Any?) {
                val city = (o as WTLocationUtils).city
                val state = city.getState()
                if (state != null && state == 1) {
                    if (WTCityUtils.updateLocation(city) == 1) {
                        citys = ArrayList<AdressManagerBean>()
                        citys = WTCityUtils.getSelectCitys()
                        // Because getItemPosition returns POSITION_NONE, this drops the existing
                        // pages so each is rebuilt from the new list.
                        viewpagerAdapter.notifyDataSetChanged()
                        viewpager.setOffscreenPageLimit(1)
                        viewpager.setCurrentItem(0)
                        // Header falls back from district to city to province to empty; for
                        // example, with district empty and city non-empty it shows the city.
                        tvHeadAddress.text =
                            if (!TextUtils.isEmpty(citys!!.get(0).district)) citys!!.get(0).district else if (!TextUtils.isEmpty(
                                    citys!!.get(
                                        0
                                    ).city
                                )
                            ) citys!!.get(0).city else if (!TextUtils.isEmpty(citys!!.get(0).province)) citys!!.get(
                                0
                            ).province else ""
                        setIndicatorVisibility()
                    }
                }
            }

        }
        // The observer is set before location starts, so it is in place for any result that
        // follows.
        WTLocationUtils.instance.setObserver(locationObserver!!)
        WTLocationUtils.instance.startLocation()
    }

    /**
     * Order matters: the adapter must exist before the indicator binds to the pager and before
     * requestLocation, whose callback uses it.
     */
    override fun initView() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        citys = WTCityUtils.getSelectCitys()
        WTStatusBarUtil.setPaddingSmart(requireActivity(), toolbar)
        viewpagerAdapter = MyViewPagerAdapter(childFragmentManager)
        viewpager.adapter = viewpagerAdapter
        indicator.setViewPager(viewpager)
        toolbar.visibility = View.VISIBLE
        setIndicatorVisibility()
        // With no selected city, the error view and app name are shown and location is not
        // requested; requestLocation runs only when at least one city exists.
        if (citys!!.size == 0) {
            ll_net_error.visibility = View.VISIBLE
            tvHeadAddress.text = getString(R.string.app_name) ?: ""
        } else {
            ll_net_error.visibility = View.GONE
            viewpager.setOffscreenPageLimit(1)
            tvHeadAddress.text =
                if (!TextUtils.isEmpty(citys!!.get(0).district)) citys!!.get(0).district else if (!TextUtils.isEmpty(
                        citys!!.get(
                            0
                        ).city
                    )
                ) citys!!.get(0).city else if (!TextUtils.isEmpty(citys!!.get(0).province)) citys!!.get(
                    0
                ).province else ""
            requestLocation()
        }
        // Lets the indicator redraw its dots when a reload changes the page count.
        viewpagerAdapter.registerDataSetObserver(indicator.getDataSetObserver())
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Records the position, updates the header and posts the page's city id with "up";
            // this fragment's own onEvent handles only "city_select" and "city_select_change", so
            // it ignores that post.
            override fun onPageSelected(position: Int) {
                u7ac8u77e1u8836u9b1au9c45.蠶颱鱅爩鼕蠶鬚(requireActivity()) {}
                mPosition = position
                tvHeadAddress.text =
                    if (!TextUtils.isEmpty(citys!!.get(position).district)) citys!!.get(position).district else if (!TextUtils.isEmpty(
                            citys!!.get(position).city
                        )
                    ) citys!!.get(position).city else if (!TextUtils.isEmpty(citys!!.get(position).province)) citys!!.get(
                        position
                    ).province else ""
                EventBus.getDefault().post(MessageEvent(citys!!.get(position).getCityId(), "up"));
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // The add button and the address area both lead to toCityManager.
        WTRxUtils.doubleClick(ivHomeAddAddress, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                toCityManager()
            }

        })
        WTRxUtils.doubleClick(llAddress, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                toCityManager()
            }

        })
    }

    /**
     * This only ever hides the error view; the indicator shows only for two or more cities, so a
     * single page has no dots.
     */
    private fun setIndicatorVisibility() {
        if (citys!!.size > 0) ll_net_error.visibility = View.GONE
        if (citys!!.size == 0 || citys!!.size == 1) indicator.visibility =
            View.GONE else indicator.visibility = View.VISIBLE
    }

    /**
     * Before opening MRCityManagerActivity, it passes the current page's city to updateCityBean
     * with true; the size check skips that step when mPosition is past the end, e.g. mPosition 2
     * with two cities.
     */
    private fun toCityManager() {
        u7ac8u77e1u8836u9b1au9c45.蠶颱鱅爩鼕蠶鬚(requireActivity()) {
            if (citys != null) {
                if(citys!!.size>mPosition){
                    WTCityUtils.updateCityBean(citys!!.get(mPosition), true)
                }
            }
            startActivity(Intent(activity!!, MRCityManagerActivity::class.java))
        }
    }

    override fun initData() {}

    override fun setLayoutResId(): Int {
        return R.layout.mr_fragment_main
    }

    /**
     * Undoes both registrations made in initView and requestLocation.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        WTLocationUtils.instance.deleteObserver(locationObserver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Dispatches on event.login; other values and a null login do nothing.
        event.login?.let {
            when (it) {
                "city_select" -> {
                    val cityId: Int = event.getCode()
                    Log.i("HomeFragment", "===$cityId")
                    citys = ArrayList<AdressManagerBean>()
                    citys = WTCityUtils.getSelectCitys()
                    viewpagerAdapter.notifyDataSetChanged()
                    viewpager.setOffscreenPageLimit(1)
                    // Stays 0 when no city matches cityId, so the header then names the first
                    // city; a match on the third city gives 2 and jumps there without animation.
                    var selectIndex = 0
                    for (addressManagerBean in citys!!) {
                        if (addressManagerBean.getCityId() == cityId) {
                            selectIndex = citys!!.indexOf(addressManagerBean)
                            viewpager.setCurrentItem(selectIndex, false)
                            // Same translucent colour that setTrans applies.
                            toolbar.setBackgroundColor(resources.getColor(R.color.color_66303133_66303133))
                            Log.i(
                                "HomeFragment",
                                "===to" + citys!!.indexOf(addressManagerBean)
                            )
                        }
                    }
                    tvHeadAddress.text =
                        if (!TextUtils.isEmpty(citys!!.get(selectIndex).district)) citys!!.get(selectIndex).district else if (!TextUtils.isEmpty(
                                citys!!.get(
                                    selectIndex
                                ).city
                            )
                        ) citys!!.get(selectIndex).city else if (!TextUtils.isEmpty(citys!!.get(selectIndex).province)) citys!!.get(
                            selectIndex
                        ).province else ""
                    setIndicatorVisibility()
                }
                "city_select_change" -> {
                    // Reloads the list and returns to the first page, unlike "city_select", which
                    // seeks a given city id.
                    Log.i("HomeFragment", "===city_select_change")
                    citys = ArrayList<AdressManagerBean>()
                    citys = WTCityUtils.getSelectCitys()
                    viewpagerAdapter.notifyDataSetChanged()
                    viewpager.setOffscreenPageLimit(1)
                    viewpager.setCurrentItem(0)
                    // With no city left the header keeps the app name, as initView shows it.
                    tvHeadAddress.text = if (citys!!.isEmpty()) getString(R.string.app_name) else
                        if (!TextUtils.isEmpty(citys!!.get(0).district)) citys!!.get(0).district else if (!TextUtils.isEmpty(
                                citys!!.get(
                                    0
                                ).city
                            )
                        ) citys!!.get(0).city else if (!TextUtils.isEmpty(citys!!.get(0).province)) citys!!.get(
                            0
                        ).province else ""
                    setIndicatorVisibility()
                }
            }
        }

    }

    /**
     * RGB of color_303133 with the alpha byte cleared by the 0xffffff mask, so change can OR in
     * its own alpha.
     */
    var color = ContextCompat.getColor(MyApplication.getContext(),R.color.color_303133) and 0xffffff

    // Puts a scroll-dependent alpha into the top byte of the toolbar background colour
    fun change(dist:Int,totalDist:Int){
        val diff = Math.min(dist, totalDist)
        val realDist = if (diff > dist) dist else diff
        // Alpha is 255 * min(dist, totalDist) / dist: dist 400 and totalDist 100 give 63, so hex
        // is 0x3F000000; totalDist at or above dist gives 255, fully opaque.
        val percent = 255 * realDist / dist
        val hex: Int = percent shl 24

        toolbar.setBackgroundColor(hex or color)
    }

    /**
     * true hides the toolbar, sets isTop and passes false to viewpager.setScroll; false reverses
     * all three.
     */
    fun hidden(hidden:Boolean){
        if(hidden){
            toolbar.visibility = View.GONE
            isTop = true
            viewpager.setScroll(false)
        }else{
            toolbar.visibility = View.VISIBLE
            viewpager.setScroll(true)
            isTop = false
        }
    }

    fun setTrans(){
        toolbar.setBackgroundColor(resources.getColor(R.color.color_66303133_66303133))
    }

    /**
     * Inner, so it reads the fragment's current citys on every call instead of a copy.
     */
    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return citys!!.size
        }

        // Makes every page get rebuilt when the city list changes
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Each page gets the city at its position, with the first argument 1.
         */
        override fun getItem(position: Int): Fragment {
            return MRHomeCityWeatherFragment.getInstance(1, citys!!.get(position))
        }
    }
}
