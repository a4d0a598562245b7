package ProtocolHub.Channel

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.mc.weather.everyday.R

/** Click helpers: the event dialog in front of the almanac's entries, guarded runs, string lists. */
object CalendarHelper {
    /** Confirm runs the callback; cancel only closes the dialog. */
    fun showEventDialog(activity: Activity, callback: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.event_dialog_title)
            .setMessage(R.string.event_dialog_message)
            .setPositiveButton(R.string.event_dialog_ok) { _, _ -> callback() }
            .setNegativeButton(R.string.event_dialog_cancel, null)
            .show()
    }

    fun show(activity: Activity, block: () -> Unit) = runGuarded(activity, block)

    /** Runs the block unless the activity is finishing. */
    fun runGuarded(activity: Activity, block: () -> Unit) {
        if (!activity.isFinishing) block()
    }

    fun runWithActivity(activity: Activity, block: () -> Unit) = runGuarded(activity, block)

    fun clickedButten(view: View, block: () -> Unit) = view.setOnClickListener { block() }

    fun stringListOf(vararg items: String): MutableList<String> = mutableListOf(*items)
}
