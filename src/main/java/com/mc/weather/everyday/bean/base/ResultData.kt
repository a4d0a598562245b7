/*
 * Success wraps the data; Error wraps the caught exception.
 */
package com.mc.weather.everyday.bean.base

sealed class ResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
