/*
 * Handles an almanac event tap by showing CalendarHelper's event dialog, passing a lambda that
 * opens a fixed web page with a fixed title through WebHelper.showWeb.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.ui.wb.WebHelper
import ProtocolHub.Channel.CalendarHelper

class AlmanacListener20 constructor(private val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity
        ) {
            WebHelper.showWeb(
                activity,
                "https://cs.tengzhipp.com/baziyinyuan/index?channel=CHANNEL_ID", "八字姻缘"
            )
        }

    }

}
