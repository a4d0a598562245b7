// Stand-in for the renamed SDK log helper: writes the caught error to the Android log.
package app.log.upload

import android.util.Log

object u7c3eu7c3eu7cf4u9b1au7675u9f98 {
    fun 竈爩(e: Throwable, tag: String, method: String) {
        Log.e(tag, method, e)
    }
}
