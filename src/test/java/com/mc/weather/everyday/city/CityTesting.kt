/*
 * Shared helpers for the city tests: an EventBus recorder, a builder for stored cities, and
 * functions that lay out a RecyclerView and click inside one of its rows. rows idles the main
 * looper and forces measure and layout so that view holders exist for
 * findViewHolderForAdapterPosition. clickRow idles again after the click so its posted work is
 * done before the caller asserts.
 */
package com.mc.weather.everyday.city

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Shadows.shadowOf

/** Collects the MessageEvents posted while registered. */
class Events {
    /**
     * Each event is stored as its code paired with its login text, in posting order.
     */
    val got = ArrayList<Pair<Int, String?>>()
    @Subscribe fun on(e: MessageEvent) { got.add(e.code to e.login) }
    /**
     * Returns this so a test can construct and register in one expression. The instance stays
     * subscribed until unregister is called.
     */
    fun register() = apply { EventBus.getDefault().register(this) }
    fun unregister() = EventBus.getDefault().unregister(this)
}

fun city(id: Int, district: String, default: Boolean = false, location: Boolean = false) =
    AdressManagerBean().apply {
        // Province and city are fixed; only the district, id and the two flags vary.
        province = "省"; city = "市"; this.district = district; cityId = id; isDefault = default; isLocation = location
    }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The list [listId] with its rows laid out. */
fun Activity.rows(listId: Int): RecyclerView {
    idle()
    // A spec of 0 measures unconstrained, and the layout into a 1080 by 1920 box binds the visible
    // rows so they can be found by position.
    return findViewById<RecyclerView>(listId).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
}

/** Clicks the view [id] in row [row] of the list [listId]. */
fun Activity.clickRow(listId: Int, row: Int, id: Int) {
    // A row that isn't laid out, or that lacks the view id, throws here, so a wrong position fails
    // at once.
    rows(listId).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()
    idle()
}
