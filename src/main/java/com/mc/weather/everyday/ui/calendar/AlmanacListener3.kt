/*
 * Handles an almanac event tap by showing CalendarHelper's event dialog, passing a lambda that
 * calls the activity's own showDialog.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import ProtocolHub.Channel.CalendarHelper

class AlmanacListener3 constructor(private val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity
        ) {
            activity.showDialog()
        }

    }

}
