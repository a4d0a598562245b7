/*
 * Checks SplashActivityZs's consent flow. The dialog's two clickable spans open WebActivity with
 * the privacy page and then the user page. Agreeing stores agreement_status as true and, about
 * three seconds later, starts MainActivity and finishes the splash. A later start shows no dialog
 * and goes straight on, a splash destroyed before the delay starts nothing, and cancelling
 * finishes without storing consent.
 */
package com.mc.weather.everyday.home

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.MainActivity
import com.mc.weather.everyday.ui.splash.SplashActivityZs
import com.mc.weather.everyday.ui.wb.WebActivity
import com.mc.weather.everyday.util.SPUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consent dialog, its links, agree (then MainActivity 3 s later) and the next start. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun agreeOpensHomeAndNextStartGoesStraightOn() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.tv_agreement)
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // zip pairs the spans in text order with the page each must open.
        for ((link, url) in links.zip(listOf("privacy.html", "user.html"))) {
            link.onClick(text)
            val page = shadowOf(splash).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            assertTrue(page.getStringExtra(WebActivity.EXTRA_URL)!!.endsWith(url))
        }

        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(SPUtils.getInstance("app_config").getBoolean("agreement_status", false))
        // Nothing is started at 2.9 s but something is by 3.1 s, which pins the delay to about
        // three seconds.
        idleFor(2900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(200)
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(splash.isFinishing)
        // Builds home from the very intent the splash started; the first tab starts out selected.
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertTrue(main.findViewById<View>(R.id.ll_one).isSelected)

        val again = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // Still only the first dialog has ever been shown, so the stored consent skipped the
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        idleFor(3000)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        val destroyed = Robolectric.buildActivity(SplashActivityZs::class.java).setup().pause().stop().destroy()
        idleFor(3000)
        // The delayed start does nothing once the splash is destroyed.
        assertNull(shadowOf(destroyed.get()).nextStartedActivity)
    }

    @Test
    fun cancelFinishesWithoutConsent() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(SPUtils.getInstance("app_config").getBoolean("agreement_status", false))
    }
}
