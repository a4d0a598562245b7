/*
 * Picks cities from the selection list and checks what is saved and posted. choose builds a fresh
 * selection screen each time and clicks text1 in the given row. The first choice finishes the
 * screen and posts city_select with the chosen id. Choosing row 16 and then row 6 again still
 * leaves two stored cities, with the first one chosen kept as default. The manager screen then
 * shows the saved list.
 */
package com.mc.weather.everyday.city

import android.widget.TextView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.adress.MRCityManagerActivity
import com.mc.weather.everyday.ui.adress.MRCitySelectActivity
import com.mc.weather.everyday.util.WTCityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CitySelectionTest {
    private fun choose(row: Int): MRCitySelectActivity =
        Robolectric.buildActivity(MRCitySelectActivity::class.java).setup().get().apply {
            clickRow(R.id.rv_city, row, android.R.id.text1)
        }

    @Test
    fun chosenCityIsSavedAndShownInCityManagement() {
        val events = Events().register()
        try {
            val select = choose(6)
            assertTrue(select.isFinishing)
            // Row 6 is expected to carry city id 440305.
            assertEquals(listOf(440305 to "city_select"), events.got)
            choose(16)
            choose(6)
            val saved = WTCityUtils.getSelectCitys()
            // Re-choosing row 6 adds no second entry, and the stored order is first-chosen first.
            assertEquals(listOf(440305, 810000), saved.map { it.cityId })
            assertEquals(listOf(true, false), saved.map { it.isDefault })

            val manager = Robolectric.buildActivity(MRCityManagerActivity::class.java).setup().get()
            val row = manager.rows(R.id.recycler_city).findViewHolderForAdapterPosition(0)!!.itemView
            // Row 0 shows the district of the first saved city.
            assertEquals("南山区", row.findViewById<TextView>(R.id.tv_item_name).text.toString())
            assertEquals(2, manager.rows(R.id.recycler_city).adapter!!.itemCount)
        } finally {
            events.unregister()
        }
    }
}
