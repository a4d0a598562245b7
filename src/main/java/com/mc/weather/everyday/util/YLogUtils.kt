/*
 * Writes error-level messages to logcat under the tag YLogUtils.
 */
package com.mc.weather.everyday.util

import android.util.Log

object YLogUtils {

    fun e(msg: String) {
        Log.e("YLogUtils", msg)
    }
}
