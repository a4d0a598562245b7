/*
 * Provides a lazily created shared Gson and reads the saved theme resource id from MMKV.
 */
package app.internal.core.base.app

import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.tencent.mmkv.MMKV

val gson: Gson by lazy { Gson() }

/**
 * Falls back to AppTheme_NormalOrange when no "theme" int has been stored.
 */
fun getTheme(): Int = MMKV.defaultMMKV().getInt("theme", R.style.AppTheme_NormalOrange)
