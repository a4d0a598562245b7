/*
 * Adjusts the screen for content drawn under the status bar. setPaddingSmart pads a view by the
 * system status bar height, and darkMode has ImmersionBar use dark status bar icons.
 */
package com.mc.weather.everyday.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar

object WTStatusBarUtil {

    /** Moves the view's content below the status bar, growing a fixed height to match. */
    fun setPaddingSmart(context: Context, view: View) {
        // An id of 0 means the platform defines no such dimen, and the height added is then 0.
        val height = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            .let { if (it > 0) context.resources.getDimensionPixelSize(it) else 0 }
        val lp = view.layoutParams
        // Only a positive fixed height grows. MATCH_PARENT and WRAP_CONTENT are negative constants
        // and stay as they are. A second call adds the height again.
        if (lp != null && lp.height > 0) lp.height += height
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
