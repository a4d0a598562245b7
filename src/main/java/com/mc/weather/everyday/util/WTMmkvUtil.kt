/*
 * Stores and reads settings in the default MMKV instance, which is looked up on every access. set
 * chooses the encoding from the runtime type of the value.
 */
package com.mc.weather.everyday.util

import com.tencent.mmkv.MMKV

object WTMmkvUtil {

    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun set(key: String, value: Any) {
        // Any other type, Float and Double included, is stored as its toString text, so it reads
        // back only through getString.
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun setLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun getString(key: String): String? = mmkv.decodeString(key, null)
}
