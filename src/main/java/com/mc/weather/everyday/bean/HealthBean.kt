/*
 * A read-only title, category text and Int resource id.
 */
package com.mc.weather.everyday.bean

class HealthBean(val title: String, val category: String, val resource: Int)
