/*
 * Extends Lambda with arity 0 and implements Function0, so it can be passed as a no-argument
 * function; invoking it runs openPage, which shows one fixed page.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import kotlin.jvm.internal.Lambda

class MRAlmanacActivityInitView11OnEventClick1(val activity: MRAlmanacActivityInitView11) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openPage()
    }

    fun openPage() {
        val url = "https://divination.example/ziweiyishengdayun/index?channel=YOUR_CHANNEL_ID"
        // The first argument is the MRAlmanacActivity stored in the InitView11 object that the
        // misleadingly named activity field holds.
        WebHelper.showWeb(
            activity.activity,
            url, "紫微斗数论命书"
        )
    }
}
