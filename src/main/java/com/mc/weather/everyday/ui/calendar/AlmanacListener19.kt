/*
 * Handles an almanac event tap by showing CalendarHelper's event dialog for the activity, with an
 * empty follow-up lambda.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import ProtocolHub.Channel.CalendarHelper

class AlmanacListener19 constructor(private val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity
        ) {
        }
    }


}
