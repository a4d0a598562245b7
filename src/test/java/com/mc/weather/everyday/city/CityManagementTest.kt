/*
 * Exercises the city manager screen: edit mode, drag reordering, delete and set-default rules,
 * leaving the screen, and its links. Each test seeds the stored city list through start and
 * records EventBus MessageEvents with Events. It unregisters in finally so a failing assertion
 * can't leave the subscriber attached. ids reads the stored list back, so the assertions check
 * what was saved, not only what the list shows. Events are checked after idleFor(100), which gives
 * posts made after finishing time to arrive.
 */
package com.mc.weather.everyday.city

import android.view.View
import com.mc.weather.everyday.home.idleFor
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.adress.MRCityManagerActivity
import com.mc.weather.everyday.ui.adress.MRCitySelectActivity
import com.mc.weather.everyday.ui.mine.MRFeedbackActivity
import com.mc.weather.everyday.ui.mine.MRProtectActivity
import com.mc.weather.everyday.util.WTCityUtils
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CityManagementTest {
    /**
     * Re-read on every access, so it reflects the latest save.
     */
    private val ids get() = WTCityUtils.getSelectCitys().map { it.cityId }

    /**
     * Saves the cities before building the activity, so the screen loads them when it is created.
     */
    private fun start(vararg cities: com.mc.weather.everyday.bean.AdressManagerBean): MRCityManagerActivity {
        WTCityUtils.setCitys(cities.toList())
        return Robolectric.buildActivity(MRCityManagerActivity::class.java).setup().get()
    }

    @Test
    fun deleteSetDefaultEditDragAndBack() {
        val events = Events().register()
        try {
            // City 1 is the location city and city 2 the default; cities 3 and 4 are plain.
            val a = start(city(1, "甲", location = true), city(2, "乙", default = true), city(3, "丙"), city(4, "丁"))
            val list = a.findViewById<SwipeRecyclerView>(R.id.recycler_city)
            a.findViewById<View>(R.id.tv_edit).performClick()
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btn_finish).visibility)
            assertEquals(View.GONE, a.findViewById<View>(R.id.btn_add).visibility)
            assertTrue(list.isLongPressDragEnabled)

            // Reads the list's private touch helper by reflection to call its move listener
            // directly, in place of a real drag gesture.
            val helper = SwipeRecyclerView::class.java.getDeclaredField("mItemTouchHelper")
                .apply { isAccessible = true }.get(list) as DefaultItemTouchHelper
            val holders = (0..3).map { a.rows(R.id.recycler_city).findViewHolderForAdapterPosition(it) }
            // A move between row 1 and the location row 0 is refused and leaves the order
            // unchanged. Swapping rows 2 and 3 is accepted and saved as 1, 2, 4, 3.
            assertFalse(helper.onItemMoveListener.onItemMove(holders[1], holders[0]))
            assertTrue(helper.onItemMoveListener.onItemMove(holders[2], holders[3]))
            assertEquals(listOf(1, 2, 4, 3), ids)

            // Deleting the location or the default row only shows a toast. Row 2 now holds city 4,
            // and deleting it leaves 1, 2, 3 stored and three rows shown.
            a.clickRow(R.id.recycler_city, 0, R.id.iv_item_delete)
            assertEquals("不能删除定位城市", ShadowToast.getTextOfLatestToast())
            a.clickRow(R.id.recycler_city, 1, R.id.iv_item_delete)
            assertEquals("不能删除默认城市", ShadowToast.getTextOfLatestToast())
            a.clickRow(R.id.recycler_city, 2, R.id.iv_item_delete)
            assertEquals(listOf(1, 2, 3), ids)
            assertEquals(3, list.adapter!!.itemCount)

            // Row 2 is city 3. Making it default must clear the flag from city 2, leaving exactly
            // one default.
            a.clickRow(R.id.recycler_city, 2, R.id.iv_item_default)
            assertEquals(listOf(3), WTCityUtils.getSelectCitys().filter { it.isDefault }.map { it.cityId })
            a.onBackPressed()
            assertTrue(a.isFinishing)
            idleFor(100)
            // Leaving after a default change must post one city_select event carrying the new
            // default's id.
            assertEquals(listOf(3 to "city_select"), events.got)
        } finally {
            events.unregister()
        }
    }

    @Test
    fun lastCityTapBackAndPages() {
        val events = Events().register()
        try {
            // A lone city can't be deleted, even though it is neither the location nor the default
            // city.
            val last = start(city(5, "戊"))
            last.clickRow(R.id.recycler_city, 0, R.id.iv_item_delete)
            assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf(5), ids)
            // Outside edit mode a tap on a city closes the screen, then reports that city.
            last.clickRow(R.id.recycler_city, 0, R.id.ll_root)
            assertTrue(last.isFinishing)
            idleFor(100)
            assertEquals(listOf(5 to "city_select"), events.got)

            // Editing without a new default reports a plain change; no editing reports nothing.
            events.got.clear()
            // edited enters edit mode before going back; plain goes back at once. Together they
            // must post exactly one event, city_select_change with code -1.
            val edited = start(city(1, "甲", default = true), city(2, "乙"))
            edited.findViewById<View>(R.id.tv_edit).performClick()
            edited.onBackPressed()
            val plain = start(city(1, "甲", default = true))
            plain.onBackPressed()
            idleFor(100)
            assertEquals(listOf(-1 to "city_select_change"), events.got)

            val nav = start(city(1, "甲", default = true))
            // Settings, feedback and add must each start their page, and by the end of the loop
            // the manager is finishing.
            for ((id, page) in listOf(R.id.ll_setting to MRProtectActivity::class.java,
                    R.id.ll_feedback to MRFeedbackActivity::class.java, R.id.btn_add to MRCitySelectActivity::class.java)) {
                nav.findViewById<View>(id).performClick()
                assertEquals(page.name, shadowOf(nav).nextStartedActivity.component!!.className)
            }
            assertTrue(nav.isFinishing)
        } finally {
            events.unregister()
        }
    }
}
