/*
 * Drives the app under Robolectric from its launcher activity. It accepts the consent dialog,
 * reaches the main screen, opens the city manager and the city picker, picks the first city, waits
 * for the temperature, then opens the calendar tab. save renders a view into a bitmap and writes
 * it as a numbered PNG, and next builds each activity the previous screen started. The API server
 * from apiServer runs for the whole walk and is stopped in finally even when a step throws.
 */
package com.mc.weather.everyday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.home.apiServer
import com.mc.weather.everyday.home.idleFor
import com.mc.weather.everyday.home.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Not a test: runs the app as Android starts it (see README), with the API server stand-in on this
 * machine, and saves each screen reached as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    /**
     * This counter prefixes each file name, so the PNGs sort in the order the screens were
     * reached.
     */
    private var shot = 0

    private fun save(name: String, view: View) {
        idleFor(500)
        // The view is measured and laid out again at its current size with EXACTLY specs so it
        // draws at window size. A zero width or height would make createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // mkdirs works relative to the working directory and does nothing when the folder already
        // exists.
        File("target/screens").mkdirs()
        File("target/screens/${++shot}-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Builds the activity [from] has started, as the system would. */
    private fun next(from: Activity, wait: Long = 0): Activity {
        // The splash screen is given a wait of 3000 before its started intent is read. Other
        // screens start their next activity right from the click.
        idleFor(wait)
        // nextStartedActivity takes the oldest recorded start off the shadow's queue, so each call
        // consumes one start. If nothing was started, the component lookup fails.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible. The new screen is then saved
        // under its class's simple name.
        return Robolectric.buildActivity(type, intent).setup().get().also { save(type.simpleName, it.window.decorView) }
    }

    @Test
    fun run() {
        val server = apiServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The launch intent names the manifest's launcher activity, so the walk starts where
            // Android would start the app.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
            // The consent dialog must already be showing after the splash's setup; otherwise
            // window!! fails.
            val consent = ShadowDialog.getLatestDialog()
            save("consent", consent.window!!.decorView)
            consent.findViewById<View>(R.id.tv_agree).performClick()
            val main = next(splash, 3000)
            // apply clicks the add-address button on main first, and next then reads the intent
            // that click started.
            val manager = next(main.apply { findViewById<View>(R.id.ivHomeAddAddress).performClick() })
            val select = next(manager.apply { findViewById<View>(R.id.btn_add).performClick() })
            val cities = select.findViewById<RecyclerView>(R.id.rv_city)
            // findViewHolderForAdapterPosition returns null unless the first city has been laid
            // out, which the !! turns into a failure.
            cities.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The temperature is filled in after the pick. The walk waits on main's tv_temp text
            // becoming non-empty before taking the home picture.
            waitUntil { main.findViewById<TextView>(R.id.tv_temp)?.text?.isNotEmpty() == true }
            save("home", main.window.decorView)
            // No new activity is built after this click. main's own decor view is saved again
            // under the name calendar.
            main.findViewById<View>(R.id.ll_four).performClick()
            save("calendar", main.window.decorView)
        } finally {
            server.stop(0)
        }
    }
}
