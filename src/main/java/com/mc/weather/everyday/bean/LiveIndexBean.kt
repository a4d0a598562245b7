/*
 * A read-only name, status text and Int resource id.
 */
package com.mc.weather.everyday.bean

class LiveIndexBean(val name: String, val status: String, val resource: Int)
