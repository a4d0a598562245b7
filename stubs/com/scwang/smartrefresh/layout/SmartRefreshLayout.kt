// Stand-in for SmartRefreshLayout under its old package, with the time of its last opening readable
// from outside (RefreshRunnable); hands on to the served refresh-layout-kernel.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {
    val lastOpenTime: Long get() = mLastOpenTime
}
