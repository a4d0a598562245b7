/*
 * A read-only code, name and status, grouped in lists in Weather.mojiLiveIndex.
 */
package com.mc.weather.everyday.bean.weather

class MojiLiveIndexBean(val code: Int, val name: String, val status: String)
