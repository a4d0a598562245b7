/*
 * Shows short or long toasts through the application context, turning a null message into empty
 * text.
 */
package com.mc.weather.everyday.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.mc.weather.everyday.app.MyApplication

object ToastUtils {

    fun showShort(msg: CharSequence?) = show(msg, Toast.LENGTH_SHORT)

    fun showLong(msg: CharSequence?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: CharSequence?, duration: Int) {
        // Wrapped in a Runnable so the same toast code can run at once or be posted.
        val toast = Runnable { Toast.makeText(MyApplication.getContext(), msg ?: "", duration).show() }
        // Callers on background threads get the toast posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
