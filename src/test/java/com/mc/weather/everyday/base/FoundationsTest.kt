/*
 * Robolectric checks of small pieces of the app, each test building what it needs. They cover the
 * about page's version text and back button, the activity theme taken from stored settings, web
 * pages opened by WebHelper, the bottom usage dialog and the empty activity that opens a browser.
 * They also cover the log upload request, TimeoutTask, version comparison and the click throttle
 * of WTRxUtils.
 */
package com.mc.weather.everyday.base

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.scheduler.TaskOwner
import app.scheduler.TimeoutTask
import applog.upload.LogUploadRequest
import com.mc.weather.everyday.R
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.ui.home.MREmptyQActivity2
import com.mc.weather.everyday.ui.mine.MRAboutUsActivity
import com.mc.weather.everyday.ui.mine.MRUsageDialogActivity
import com.mc.weather.everyday.ui.wb.WebActivity
import com.mc.weather.everyday.ui.wb.WebHelper
import com.mc.weather.everyday.util.WTAppSizeUtils
import com.mc.weather.everyday.util.WTMmkvUtil
import com.mc.weather.everyday.util.WTRxUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FoundationsTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    @Test
    fun aboutUsShowsVersionAndBackCloses() {
        val activity = Robolectric.buildActivity(MRAboutUsActivity::class.java).setup().get()
        assertEquals("V1.0.0", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activitiesTakeStoredThemeElseOrange() {
        val plain = Robolectric.buildActivity(MRAboutUsActivity::class.java).setup().get()
        // With nothing stored under "theme", the activity uses AppTheme_NormalOrange. Once a style
        // id is stored there, the next activity built takes that style.
        assertEquals(R.style.AppTheme_NormalOrange, shadowOf(plain).callGetThemeResId())
        WTMmkvUtil.set("theme", R.style.AppTheme_BottomSheet)
        val themed = Robolectric.buildActivity(MRAboutUsActivity::class.java).setup().get()
        assertEquals(R.style.AppTheme_BottomSheet, shadowOf(themed).callGetThemeResId())
    }

    @Test
    fun webPagesOpenWithTitleAndUrl() {
        val host = Robolectric.buildActivity(MRAboutUsActivity::class.java).setup().get()
        // showWeb passes the title and URL, and WebActivity shows the title and loads exactly that
        // URL.
        WebHelper.showWeb(host, "http://127.0.0.1/a.html", "页面")
        var intent = shadowOf(host).nextStartedActivity
        var page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("页面", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://127.0.0.1/a.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        WTMmkvUtil.set("user_agreement", "http://127.0.0.1/user.html")
        // showWeb1 takes a settings key rather than a URL: the page loads the URL stored under
        // user_agreement.
        WebHelper.showWeb1(host, "user_agreement", "用户协议", 1)
        intent = shadowOf(host).nextStartedActivity
        page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://127.0.0.1/user.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun usageDialogIsBottomSheetWithRunningAnimation() {
        val activity = Robolectric.buildActivity(MRUsageDialogActivity::class.java).setup().get()
        // The window sits at the bottom and spans the full width, as a bottom sheet does.
        assertEquals(Gravity.BOTTOM, activity.window.attributes.gravity)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.window.attributes.width)
        val anim = activity.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        // The frame animation must already be running once setup has finished.
        assertTrue(anim.isRunning)
    }

    @Test
    fun emptyActivityOpensBrowserThenFinishes() {
        val absent = Robolectric.buildActivity(MREmptyQActivity2::class.java).setup().get()
        // With no browser installed, nothing is started, yet the activity still finishes.
        assertNull(shadowOf(absent).nextStartedActivity)
        assertTrue(absent.isFinishing)
        val pm = shadowOf(app.packageManager)
        val browser = ComponentName("com.heytap.browser", "com.heytap.browser.Main")
        // Installs a package with a launcher activity in the shadow package manager. The activity
        // then starts exactly that component and finishes.
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        val activity = Robolectric.buildActivity(MREmptyQActivity2::class.java).setup().get()
        assertEquals(browser, shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun uploadRequestCopiesBodyAndSetsZipHeaders() {
        val data = ByteArray(64) { it.toByte() }
        val request = LogUploadRequest(data, "2")
        // Changing the source array after construction leaves body[0] at 0, so the request must
        // hold its own copy.
        data[0] = 9
        assertEquals(0.toByte(), request.body[0])
        assertEquals("application/zip", request.headers["Content-Type"])
        // Content-Length is the byte count written as text, 64 here.
        assertEquals("64", request.headers["Content-Length"])
        assertNotNull(request.url)
        assertNull(request.params)
    }

    @Test
    fun timeoutTaskNeverRunsAndReportsEachTime() {
        val calls = ArrayList<List<Any>>()
        // The owner records every update call as a list of running, state and progress.
        val task = TimeoutTask("t", true, "label", true, object : TaskOwner {
            override fun update(running: Boolean, state: Int, progress: Int) {
                calls.add(listOf(running, state, progress))
            }
        })
        // Each getDelay call returns -1 and reports not running, state 2 and progress 0 once, so
        // two calls give two identical updates.
        assertEquals(-1L, task.getDelay())
        assertEquals(-1L, task.getDelay())
        assertEquals(listOf(listOf(false, 2, 0), listOf(false, 2, 0)), calls)
    }

    @Test
    fun versionCompareIsNumericPartByPart() {
        // isUpdata is true when the second version is higher. Parts compare as numbers, so 9 < 10
        // even though "9" sorts after "10" as text. An extra part makes 1.2.1 newer than 1.2, but
        // 1.0 is not newer than 1.0.0.
        assertTrue(WTAppSizeUtils.isUpdata("1.0.9", "1.0.10"))
        assertTrue(WTAppSizeUtils.isUpdata("1.2", "1.2.1"))
        assertFalse(WTAppSizeUtils.isUpdata("1.0.0", "1.0"))
        assertFalse(WTAppSizeUtils.isUpdata("2.0.0", "1.9.9"))
    }

    @Test
    fun doubleClickIgnoresSecondClickWithinWindow() {
        val view = TextView(app)
        var count = 0
        WTRxUtils.doubleClick(view, object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                count++
            }
        }, 2L)
        view.performClick()
        // Robolectric's elapsedRealtime moves only when advanced, so this second click falls
        // inside the 2000 ms window and is ignored.
        view.performClick()
        assertEquals(1, count)
        // After exactly 2 s, now - last >= 2000 holds, so the third click runs the listener.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        assertEquals(2, count)
    }
}
