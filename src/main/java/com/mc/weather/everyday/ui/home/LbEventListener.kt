/*
 * Click handler that calls CalendarHelper.show with the fragment's host activity and, in the
 * callback it passes, calls setLB on the fragment.
 */
package com.mc.weather.everyday.ui.home

import ProtocolHub.Channel.CalendarHelper
import com.mc.weather.everyday.util.WTRxUtils

class LbEventListener(private val fragment: MRHomeCityWeatherFragment) :
    WTRxUtils.OnEvent {
    override fun onEventClick() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // click must arrive while it is.
        CalendarHelper.show(activity = fragment.requireActivity()) {
            fragment.setLB()
        }
    }
}
