/*
 * Builds an explicit intent for the class, adds every pair as an extra and starts it.
 */
package app.support.core.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/** Starts an activity with the given extras. */
object ActivityLauncher {
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        // A value that is not Serializable throws ClassCastException; null goes in as a null
        // extra.
        params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
        context.startActivity(intent)
    }
}
