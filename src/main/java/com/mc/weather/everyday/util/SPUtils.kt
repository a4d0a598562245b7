/*
 * Wraps one private SharedPreferences file named in getInstance, with boolean reads and writes.
 * Each getInstance call builds a new wrapper.
 */
package com.mc.weather.everyday.util

import android.content.Context
import android.content.SharedPreferences
import com.mc.weather.everyday.app.MyApplication

class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) {
        // apply returns before the disk write finishes, but a later read through the same
        // preferences sees the value.
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        fun getInstance(name: String): SPUtils =
            SPUtils(MyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
