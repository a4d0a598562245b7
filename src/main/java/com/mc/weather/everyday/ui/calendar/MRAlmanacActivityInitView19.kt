/*
 * Turns an almanac click into the event confirmation dialog; only the dialog's confirm button runs
 * the follow-up action.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import ProtocolHub.Channel.CalendarHelper

class MRAlmanacActivityInitView19(val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity, MRAlmanacActivityInitView19OnEventClick1(this))
    }
}
