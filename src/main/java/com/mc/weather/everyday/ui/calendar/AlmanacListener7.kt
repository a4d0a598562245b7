/*
 * Handles an almanac event tap by showing CalendarHelper's event dialog, passing a lambda that
 * logs an analytics event and opens the hourly detail screen.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import com.umeng.analytics.MobclickAgent
import ProtocolHub.Channel.CalendarHelper

class AlmanacListener7 constructor(private val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity
        ) {
            MobclickAgent.onEvent(activity, "scyj")
            // The activity's mData list is handed over through actionStart rather than as Intent
            // extras.
            MRHourYJDetailActivity.actionStart(activity, activity.mData)
        }

    }

}
