/*
 * Click handler that passes the fragment's host activity to CalendarHelper.show and calls setQS on
 * the fragment from the callback.
 */
package com.mc.weather.everyday.ui.home

import ProtocolHub.Channel.CalendarHelper
import com.mc.weather.everyday.util.WTRxUtils

class QsEventListener(private val fragment: MRHomeCityWeatherFragment) : WTRxUtils.OnEvent {
    override fun onEventClick() {
        CalendarHelper.show(fragment.requireActivity()) {
            fragment.setQS()
        }
    }
}
