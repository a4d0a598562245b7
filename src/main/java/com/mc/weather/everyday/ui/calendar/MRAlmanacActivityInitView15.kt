/*
 * On an event click, passes its activity and a freshly built InitView15 callback tied to this
 * object to CalendarHelper.showEventDialog.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import ProtocolHub.Channel.CalendarHelper

class MRAlmanacActivityInitView15(val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity, MRAlmanacActivityInitView15OnEventClick1(this))
    }
}
