package com.mc.weather.everyday.util

import android.app.Activity

/** Keeps the open activities so that all of them can be closed at once. */
class ActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun popAllActivity() {
        ArrayList(activities).forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance(): ActivityUtil = instance
    }
}
