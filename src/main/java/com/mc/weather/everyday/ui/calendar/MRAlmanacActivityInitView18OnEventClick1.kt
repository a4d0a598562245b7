/*
 * A no-argument callback whose invoke calls openPage, which opens the same URL and title as the
 * InitView12 callback.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import kotlin.jvm.internal.Lambda

class MRAlmanacActivityInitView18OnEventClick1(val activity: MRAlmanacActivityInitView18) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openPage()
    }

    fun openPage() {
        val url = "https://divination.example/guiguzibaishutuiming/index?channel=YOUR_CHANNEL_ID"
        // activity is the InitView18 object, so its own activity property is the context passed to
        // showWeb.
        WebHelper.showWeb(
            activity.activity,
            url, "鬼谷子百数推命"
        )
    }
}
