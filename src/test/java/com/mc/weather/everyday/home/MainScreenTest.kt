/*
 * Builds MainActivity and checks the bottom tabs: a click shows that tab's fragment and only hides
 * the other, and it updates each tab's selection, text color and icon. After recreation, the
 * restored fragments are reused rather than added twice. Two back presses within two seconds close
 * the app. The default city's weather is written as JSON under desktop_weather in MMKV.
 */
package com.mc.weather.everyday.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.MainActivity
import com.mc.weather.everyday.ui.calendar.MRCalendarFragment
import com.mc.weather.everyday.ui.home.MRHomeFragment
import com.mc.weather.everyday.util.WTMmkvUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Tabs switch and highlight, back twice to exit, the default city's desktop weather. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun tabsSwitchAndHighlight() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Checks one tab: its selection, white or DEFAULT text color, and the resource the icon
        // was made from (the _a icons when selected, _b otherwise).
        fun tab(ll: Int, tv: Int, iv: Int, on: Boolean, icon: Int) {
            assertEquals(on, main.findViewById<View>(ll).isSelected)
            assertEquals(main.getColor(if (on) R.color.white else R.color.DEFAULT), main.findViewById<TextView>(tv).currentTextColor)
            assertEquals(icon, shadowOf(main.findViewById<ImageView>(iv).drawable).createdFromResId)
        }
        assertTrue(main.currentFragment is MRHomeFragment)
        main.findViewById<View>(R.id.ll_four).performClick()
        idleFor(0)
        assertTrue(main.currentFragment is MRCalendarFragment && main.currentFragment!!.isVisible)
        // Home is hidden, not removed, so switching back reuses the same fragment.
        assertTrue(main.supportFragmentManager.fragments.first { it is MRHomeFragment }.isHidden)
        tab(R.id.ll_one, R.id.tv_one, R.id.iv_one, false, R.mipmap.ww_b)
        tab(R.id.ll_four, R.id.tv_four, R.id.iv_four, true, R.mipmap.jr_a)
        main.findViewById<View>(R.id.ll_one).performClick()
        idleFor(0)
        assertTrue(main.currentFragment is MRHomeFragment && main.currentFragment!!.isVisible)
        tab(R.id.ll_one, R.id.tv_one, R.id.iv_one, true, R.mipmap.ww_a)
        tab(R.id.ll_four, R.id.tv_four, R.id.iv_four, false, R.mipmap.jr_b)

        // Recreated with the calendar showing: the restored fragments are reused, home in front.
        main.findViewById<View>(R.id.ll_four).performClick()
        idleFor(0)
        // Recreated while the calendar tab is in front.
        val again = controller.recreate().get()
        idleFor(0)
        fun pages() = again.supportFragmentManager.fragments.filter { it is MRHomeFragment || it is MRCalendarFragment }
        val restored = pages()
        // sortedBy puts home first (key false), so [false, true] means home visible and calendar
        // hidden.
        assertEquals(listOf(false, true), restored.sortedBy { it is MRCalendarFragment }.map { it.isHidden })
        again.findViewById<View>(R.id.ll_four).performClick()
        idleFor(0)
        // The same fragment instances as after restore, so switching added no duplicates.
        assertEquals(restored, pages())
        assertTrue(again.currentFragment is MRCalendarFragment && again.currentFragment!!.isVisible)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100) // the window is measured in wall-clock time
        // The 2.1 s pause ran past the two-second window, so this press counts as a first press
        // again and only shows the toast.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // Within the window of the second press, this third press finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun defaultCityWeatherGoesToDesktop() {
        val server = apiServer()
        try {
            // The first saved city is the default (isDefault is set only for index 0), so the
            // desktop weather is Shanghai's.
            saveCities("上海市" to 310000, "北京市" to 110000)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            waitUntil { WTMmkvUtil.getString("desktop_weather") != null }
            val desktop = Gson().fromJson(WTMmkvUtil.getString("desktop_weather"), Map::class.java)
            assertEquals("上海市", desktop["name"])
            // Gson reads JSON numbers in an untyped Map as Double, hence 22.0.
            assertEquals(22.0, desktop["temp"])
            assertEquals("阴", desktop["text"])
        } finally {
            server.stop(0)
        }
    }
}
