/*
 * Zero-argument callback; invoke runs openPage, which shows a fixed URL whose channel query value
 * differs from the sibling callbacks' value.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import kotlin.jvm.internal.Lambda

class MRAlmanacActivityInitView16OnEventClick1(val activity: MRAlmanacActivityInitView16) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        openPage()
    }

    fun openPage() {
        val url = "https://fortune.example/sanshengshi/index?channel=YOUR_OTHER_CHANNEL_ID"
        // activity.activity reads the MRAlmanacActivity kept by the InitView16 object held in the
        // field.
        WebHelper.showWeb(
            activity.activity,
            url, "三生石"
        )
    }
}
