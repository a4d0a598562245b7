/*
 * A no-argument callback: invoke calls openPage, and openPage passes a hard-coded URL and title to
 * WebHelper.showWeb.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import kotlin.jvm.internal.Lambda

class MRAlmanacActivityInitView13OnEventClick1(val activity: MRAlmanacActivityInitView13) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openPage()
    }

    fun openPage() {
        val url = "https://naming.example/baziqiming/index?channel=YOUR_CHANNEL_ID"
        // Here activity is the InitView13 object, not an activity; its own activity field supplies
        // the context.
        WebHelper.showWeb(
            activity.activity,
            url, "八字起名"
        )
    }
}
