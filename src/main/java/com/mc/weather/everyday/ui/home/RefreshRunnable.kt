/*
 * Runnable that finishes the layout's refresh after whatever is left of a 300 ms window counted
 * from lastOpenTime.
 */
package com.mc.weather.everyday.ui.home

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.math.max
import kotlin.math.min

class RefreshRunnable(private val refreshLayout: SmartRefreshLayout) : Runnable {
    override fun run() {
        // Opened 120 ms ago gives 180; opened 300 ms or more ago gives 0.
        val duration = max(0, 300 - (System.currentTimeMillis() - refreshLayout.lastOpenTime).toInt())
        // min caps the value at 300 when the elapsed time is negative, and shl 16 moves it into
        // the upper 16 bits of the first argument.
        refreshLayout.finishRefresh(min(duration, 300) shl 16, true, false)
    }
}
