package com.mc.weather.everyday.util

object WTAppSizeUtils {

    /** True when the dotted [serverVersion] is newer than [localVersion], part by part. */
    fun isUpdata(localVersion: String, serverVersion: String): Boolean {
        val local = localVersion.trim().split(".")
        val server = serverVersion.trim().split(".")
        for (i in 0 until maxOf(local.size, server.size)) {
            val l = local.getOrNull(i)?.toIntOrNull() ?: 0
            val s = server.getOrNull(i)?.toIntOrNull() ?: 0
            if (s != l) return s > l
        }
        return false
    }
}
