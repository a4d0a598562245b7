package com.mc.weather.everyday.util

import android.content.Context
import android.content.pm.PackageManager

object WTChannelUtil {

    /** The channel named by the manifest's UMENG_CHANNEL meta-data. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
