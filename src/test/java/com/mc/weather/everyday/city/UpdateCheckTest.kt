/*
 * Starts a local ApiServer over a temp data file and points the app at it through the api.base.url
 * system property, then clicks the update entry on two screens. check waits in real time, idling
 * the main looper every 20 ms, until a toast or a dialog appears, and fails after 10 seconds. A
 * toast must carry the latest-version text; otherwise the new dialog is returned. Each screen is
 * tried with a mandatory newer version, an optional newer version and four lines that must give
 * the toast. stop shuts every server and clears the property after each test.
 */
package com.mc.weather.everyday.city

import android.app.Activity
import android.content.Intent
import android.view.View
import apiserver.ApiServer
import com.mc.weather.everyday.R
import com.mc.weather.everyday.dialog.NewVersionDialog
import com.mc.weather.everyday.ui.adress.MRCityManagerActivity
import com.mc.weather.everyday.ui.mine.MRProtectActivity
import com.mc.weather.everyday.util.AppUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * Every server started by serve, kept so that stop can shut them all.
     */
    private val servers = ArrayList<HttpServer>()

    @After
    fun stop() {
        // A delay of 0 stops each server without waiting for open exchanges.
        servers.forEach { it.stop(0) }
        System.clearProperty("api.base.url")
    }

    /** Points the client at a server stand-in whose data holds [line] (none: no config there). */
    private fun serve(line: String) {
        // Writes the line plus a newline to a temp file that is deleted at JVM exit; an empty line
        // leaves only the newline.
        val data = File.createTempFile("update", ".txt").apply { writeText("$line\n"); deleteOnExit() }
        val server = ApiServer.start(0, data.path).also { servers.add(it) }
        // The URL uses the port read back from the running server, and each serve overwrites the
        // property.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/")
    }

    /** Clicks [id] and waits for the answer: the new-version dialog, or null after the toast. */
    private fun check(a: Activity, id: Int): NewVersionDialog? {
        // Counts are taken before the click, so only a toast or dialog that follows it ends the
        // wait.
        val toasts = ShadowToast.shownToastCount()
        val dialogs = ShadowDialog.getShownDialogs().size
        a.findViewById<View>(id).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Real time must pass while the local server answers; each pass idles the main looper so a
        // result posted to it can show.
        while (ShadowToast.shownToastCount() == toasts && ShadowDialog.getShownDialogs().size == dialogs) {
            assertTrue(System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
        if (ShadowToast.shownToastCount() > toasts) {
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
            return null
        }
        return ShadowDialog.getLatestDialog() as NewVersionDialog
    }

    /**
     * Builds the JSON body with a version id, release text, download address and mandatory flag.
     */
    private fun info(version: String, must: Boolean) =
        """{"versionId":"$version","versionBody":"修复问题","downloadUrl":"http://127.0.0.1:9/app.apk","mustUpdate":$must}"""

    @Test
    fun newerVersionShowsDialogElseLatestToast() {
        // The installed version name; a remote version equal to it must give the toast.
        val current = AppUtils.getAppVersionName()
        for ((screen, button) in listOf(MRProtectActivity::class.java to R.id.rl_update,
                MRCityManagerActivity::class.java to R.id.ll_updateVersion)) {
            serve("update version_message_info 1 = ${info("99.0.0", true)}")
            val mandatory = check(Robolectric.buildActivity(screen).setup().get(), button)!!
            // Back must not dismiss the mandatory dialog.
            mandatory.onBackPressed()
            assertTrue(mandatory.isShowing)
            mandatory.findViewById<View>(R.id.tv_version_update).performClick()
            // The update button must open the download address as an ACTION_VIEW intent started on
            // the application.
            val browse = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1:9/app.apk", browse.action to browse.dataString)

            serve("update version_message_info 1 = ${info("99.0.0", false)}")
            val optional = check(Robolectric.buildActivity(screen).setup().get(), button)!!
            optional.findViewById<View>(R.id.tv_version_cancel).performClick()
            assertFalse(optional.isShowing)

            // Each of these must give the toast: the same version, 0 in place of 1, no value, and
            // an empty file.
            for (line in listOf("update version_message_info 1 = ${info(current, false)}",
                    "update version_message_info 0 = ${info("99.0.0", false)}",
                    "update version_message_info 1 = ", "")) {
                serve(line)
                // The line is passed as the failure message, so a failure names which case showed
                // a dialog.
                assertEquals(line, null, check(Robolectric.buildActivity(screen).setup().get(), button))
            }
        }
    }
}
