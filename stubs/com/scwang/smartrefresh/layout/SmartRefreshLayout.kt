// Stand-in for SmartRefreshLayout under its old package with the two renamed members RefreshRunnable
// uses; hands on to the served refresh-layout-kernel.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {
    val 癵鷙鼕: Long get() = mLastOpenTime

    fun 鬚颱(delayed: Int, success: Boolean, noMoreData: Boolean) {
        finishRefresh(delayed, success, noMoreData)
    }
}
