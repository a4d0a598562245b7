package com.mc.weather.everyday.home

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.MessageEvent
import com.mc.weather.everyday.ui.MainActivity
import com.mc.weather.everyday.ui.adress.MRCityManagerActivity
import com.mc.weather.everyday.ui.air.MRAirQualityActivity
import com.mc.weather.everyday.ui.home.MRHomeCityWeatherFragment
import com.mc.weather.everyday.util.WTCityUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The home pager with one page of weather per saved city. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherTest {
    /**
     * Lazy, so the activity is only built on the first use of main; the cities a test saves before
     * that are the ones its pager starts with.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Getters look the view and text up again on each use, so they always show the activity's
     * current state.
     */
    private val pager get() = main.findViewById<ViewPager>(R.id.viewpager)
    private val header get() = main.findViewById<TextView>(R.id.tvHeadAddress).text.toString()

    /**
     * Asks the pager's adapter for the fragment at position i and returns its view; requireView
     * throws if that fragment has no view yet.
     */
    private fun page(i: Int): View =
        ((pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, i) as MRHomeCityWeatherFragment).requireView()

    @Test
    fun eachCityPageShowsItsWeather() {
        // Started before the activity is built so the first weather requests reach it; stopped in
        // finally so the port is freed even when an assertion fails.
        val server = apiServer()
        try {
            saveCities("北京市" to 110000, "上海市" to 310000)
            assertEquals(2, pager.adapter!!.count)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.indicator).visibility)
            assertEquals("北京市", header)
            // Weather answers arrive on network threads, so the test polls instead of asserting at
            // once.
            waitUntil { page(0).findViewById<TextView>(R.id.tv_temp).text == "26°" }
            pager.currentItem = 1
            // Runs the tasks posted by the page change, which is what updates the header.
            idleFor(0)
            assertEquals("上海市", header)
            val page = page(1)
            waitUntil { page.findViewById<TextView>(R.id.tv_temp).text == "22°" }
            assertEquals("空气轻度 120", page.findViewById<TextView>(R.id.tv_air).text.toString())

            val days = page.findViewById<RecyclerView>(R.id.rv_15_day)
            assertEquals(15, days.adapter!!.itemCount)
            // The trend button tv_qs is clicked first, then the list button tv_lb, so each step
            // checks a real switch of layout.
            for ((button, orientation) in listOf(R.id.tv_qs to RecyclerView.HORIZONTAL, R.id.tv_lb to RecyclerView.VERTICAL)) {
                page.findViewById<View>(button).performClick()
                idleFor(0)
                assertTrue(page.findViewById<View>(button).isSelected)
                // RecyclerView.HORIZONTAL is 0 and VERTICAL is 1, the same values LinearLayout
                // uses, so 1 - orientation is the opposite direction: a horizontal list (0) of
                // vertical day items (1).
                assertEquals(orientation, (days.layoutManager as LinearLayoutManager).orientation)
                // a trend day is a column, a list day a row
                assertEquals(1 - orientation, (days.getChildAt(0) as LinearLayout).orientation)
            }
            assertEquals(5, page.findViewById<RecyclerView>(R.id.rv_live_index).adapter!!.itemCount)

            // scrolling fades the home toolbar in, hides it once the 15 days reach the top
            val scroll = page.findViewById<NestedScrollView>(R.id.scrollView)
            // The 15-day block's top edge is the scroll distance at which the toolbar reaches full
            // opacity.
            val top = page.findViewById<View>(R.id.ll_15_day).top
            val toolbar = main.findViewById<View>(R.id.toolbar)
            scroll.scrollTo(0, top / 2)
            // Alpha is 255 * scroll / top with integer division, put in the top byte over RGB
            // 0x303133; with top = 800, a scroll of 400 gives 255 * 400 / 800 = 127.
            assertEquals((255 * (top / 2) / top shl 24) or 0x303133, (toolbar.background as ColorDrawable).color)
            scroll.scrollTo(0, top)
            assertEquals(View.GONE, toolbar.visibility)
            scroll.scrollTo(0, 0)
            assertEquals(View.VISIBLE, toolbar.visibility)
            // At scroll 0 the toolbar keeps a resting alpha of 0x66, so it is never fully
            // transparent.
            assertEquals(0x66303133, (toolbar.background as ColorDrawable).color)

            val refresh = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            refresh.autoRefresh()
            // Advances the looper clock so the refresh reaches the Refreshing state; the reload's
            // answer then returns it to None.
            idleFor(1000)
            assertEquals(RefreshState.Refreshing, refresh.state)
            waitUntil { refresh.state == RefreshState.None }

            page.findViewById<View>(R.id.tv_air).performClick()
            assertEquals(MRAirQualityActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            // The air-quality screen is handed its data through a static field, holding the same
            // 120 the page showed in tv_air.
            assertEquals("120", MRAirQualityActivity.mMojiAQI!!.value)
            assertNull(MRAirQualityActivity.mHfAQI)
        } finally {
            server.stop(0)
        }
    }

    /**
     * With no saved city, the error layout shows and the header falls back to the app name.
     */
    @Test
    fun noCityShowsEmptyStateAndAddOpensCityManagement() {
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_net_error).visibility)
        assertEquals(main.getString(R.string.app_name), header)
        main.findViewById<View>(R.id.ivHomeAddAddress).performClick()
        val manager = shadowOf(main).nextStartedActivity
        assertEquals(MRCityManagerActivity::class.java.name, manager.component!!.className)
        // Back from the manager with still no city reports a change, which home takes without error.
        Robolectric.buildActivity(MRCityManagerActivity::class.java, manager).setup().get().onBackPressed()
        idleFor(100)
        assertEquals(main.getString(R.string.app_name), header)
        // Reads the EventBus tag of the Robolectric log, so a subscriber error that EventBus
        // catches and only logs still fails the test.
        assertFalse(ShadowLog.getLogsForTag("EventBus").any { it.msg.startsWith("Could not dispatch") })
    }

    /**
     * The Guangzhou entry has a district, and the header shows 天河区; the saved cities have an empty
     * district and show their city names.
     */
    @Test
    fun cityEventsReloadThePages() {
        saveCities("北京市" to 110000, "上海市" to 310000)
        assertEquals(2, pager.adapter!!.count)
        WTCityUtils.updateCityBean(AdressManagerBean().apply { province = "广东省"; city = "广州市"; district = "天河区"; cityId = 440106 }, true)
        // The city_select event adds the new city's page and jumps to it, the third page at index
        // 2.
        EventBus.getDefault().post(MessageEvent(440106, "city_select"))
        idleFor(0)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
        assertEquals("天河区", header)

        // Deletes the first city (北京市); the change event then rebuilds the pager with 上海市 as page
        // 0.
        WTCityUtils.deleteCity(WTCityUtils.getSelectCitys()[0])
        EventBus.getDefault().post(MessageEvent(0, "city_select_change"))
        idleFor(0)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals("上海市", header)
    }
}
