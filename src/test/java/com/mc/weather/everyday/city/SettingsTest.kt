/*
 * Covers the settings screen: the push switch, its page links and two reset flows. stored writes
 * one city, a permission value and an agreement flag. assertResetAndClosed checks that nothing has
 * changed at 2.9 s, and that at 3 s everything is reset and each given activity is finishing.
 * confirm presses sure or cancel in the latest dialog.
 */
package com.mc.weather.everyday.city

import android.app.Activity
import android.view.View
import com.mc.weather.everyday.home.idleFor
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.mine.MRAboutUsActivity
import com.mc.weather.everyday.ui.mine.MRFeedbackActivity
import com.mc.weather.everyday.ui.mine.MRProtectActivity
import com.mc.weather.everyday.ui.wb.WebActivity
import com.mc.weather.everyday.util.SPUtils
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WTMmkvUtil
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

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun open(): MRProtectActivity =
        Robolectric.buildActivity(MRProtectActivity::class.java).setup().get()

    /**
     * Seeds one value in each store the reset must clear.
     */
    private fun stored() {
        WTCityUtils.setCitys(listOf(city(1, "甲", default = true)))
        WTMmkvUtil.setLong("permission", 5L)
        SPUtils.getInstance("app_config").put("agreement_status", true)
    }

    private fun confirm(sure: Boolean) {
        ShadowDialog.getLatestDialog().findViewById<View>(if (sure) R.id.tv_dialog_sure else R.id.tv_dialog_cancel).performClick()
    }

    /** 3 s after the last confirmation the stored state is reset and every activity closes. */
    private fun assertResetAndClosed(vararg open: Activity) {
        // At 2.9 s the city is still stored, which shows the reset is delayed rather than
        // immediate.
        idleFor(2900)
        assertEquals(1, WTCityUtils.getSelectCitys().size)
        idleFor(100)
        assertTrue(WTCityUtils.getSelectCitys().isEmpty())
        // Reads permission straight from the mmkv_default preferences. 0 means a stored zero; the
        // -1 default would mean the key is absent.
        assertEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_default", 0).getLong("permission", -1))
        // The default here is true, so the assertion passes only if false was stored.
        assertFalse(SPUtils.getInstance("app_config").getBoolean("agreement_status", true))
        open.forEach { assertTrue(it.isFinishing) }
    }

    @Test
    fun pushSwitchPagesDeleteAccountAndRevokeConsent() {
        val a = open()
        a.findViewById<View>(R.id.iv_check).performClick()
        assertTrue(a.findViewById<View>(R.id.iv_check).isSelected)
        // A newly opened screen also shows the switch on, so the choice is persisted, not only
        // held by the view.
        assertTrue(open().findViewById<View>(R.id.iv_check).isSelected)

        // The agreement addresses are set before the two rows that open WebActivity are clicked.
        WTMmkvUtil.set("privacy_agreement", "http://127.0.0.1/privacy.html")
        WTMmkvUtil.set("user_agreement", "http://127.0.0.1/user.html")
        listOf(R.id.rl_about to MRAboutUsActivity::class.java, R.id.rl_ys to WebActivity::class.java,
            R.id.rl_user to WebActivity::class.java, R.id.rl_feedback to MRFeedbackActivity::class.java
        ).forEach { (id, page) ->
            a.findViewById<View>(id).performClick()
            assertEquals(page.name, shadowOf(a).nextStartedActivity.component!!.className)
        }

        stored()
        // A second open settings screen, which the reset must also finish.
        val other = open()
        a.findViewById<View>(R.id.rl_delete).performClick()
        confirm(false)
        // Cancel dismisses the dialog without resetting anything.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        a.findViewById<View>(R.id.rl_delete).performClick()
        // This reset needs two confirmations in a row; the second confirm acts on the next dialog.
        confirm(true)
        confirm(true)
        assertResetAndClosed(a, other)

        stored()
        val b = open()
        // The other reset entry needs only one confirmation.
        b.findViewById<View>(R.id.rl_delete_user).performClick()
        confirm(true)
        assertResetAndClosed(b)
    }
}
