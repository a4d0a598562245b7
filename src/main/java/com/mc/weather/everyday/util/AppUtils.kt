/*
 * Reads this app's version name from PackageManager through the application context, returning an
 * empty string when it is null.
 */
package com.mc.weather.everyday.util

import com.mc.weather.everyday.app.MyApplication

object AppUtils {

    fun getAppVersionName(): String {
        val context = MyApplication.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
