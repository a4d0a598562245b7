/*
 * Zero-argument callback; invoke delegates to openPage, which passes a fixed URL and title to
 * WebHelper.showWeb.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import kotlin.jvm.internal.Lambda

class MRAlmanacActivityInitView19OnEventClick1(val activity: MRAlmanacActivityInitView19) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openPage()
    }

    fun openPage() {
        val url = "https://divination.example/qiancaosi/index?channel=YOUR_CHANNEL_ID"
        // The context passed here is the activity property of the InitView19 object held in the
        // field.
        WebHelper.showWeb(
            activity.activity,
            url, "浅草寺求签"
        )
    }
}
