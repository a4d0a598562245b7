package com.mc.weather.everyday.util

import android.os.SystemClock
import android.view.View

object WTRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs the listener on a click, ignoring further clicks within [seconds] of the last run. */
    fun doubleClick(view: View, listener: OnEvent, seconds: Long = 1L) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= seconds * 1000) {
                last = now
                listener.onEventClick()
            }
        }
    }
}
