package common.extension

import android.app.Activity
import ProtocolHub.Channel.CalendarHelper

/** Runs the block unless the activity is finishing. */
fun runChecked(activity: Activity, block: () -> Unit) = CalendarHelper.runGuarded(activity, block)
