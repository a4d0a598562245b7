/*
 * The feedback text that ApiService.getFeedResult posts as its body.
 */
package com.mc.weather.everyday.bean

class FeedbackBean(val content: String)
