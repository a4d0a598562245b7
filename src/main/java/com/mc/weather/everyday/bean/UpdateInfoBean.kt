/*
 * Every field is nullable, mustUpdate included, so null must be handled.
 */
package com.mc.weather.everyday.bean

class UpdateInfoBean(val versionId: String?, val versionBody: String?, val downloadUrl: String?, val mustUpdate: Boolean?)
