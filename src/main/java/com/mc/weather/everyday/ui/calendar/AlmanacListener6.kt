/*
 * Handles an almanac event tap by showing CalendarHelper's event dialog, passing a lambda that
 * logs a Umeng analytics event and then opens MRYJSearchActivity with no extras.
 */
package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.util.WTRxUtils
import com.umeng.analytics.MobclickAgent
import ProtocolHub.Channel.CalendarHelper
import app.support.core.intents.ActivityLauncher

class AlmanacListener6 constructor(private val activity: MRAlmanacActivity) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.showEventDialog(activity
        ) {
            // The analytics event is logged inside the lambda, before the activity launch.
            MobclickAgent.onEvent(activity, "jrcx")
            ActivityLauncher.startActivity(
                activity,
                MRYJSearchActivity::class.java,
                arrayOf()
            )
        }

    }

}
