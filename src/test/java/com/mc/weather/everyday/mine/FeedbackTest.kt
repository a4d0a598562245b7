package com.mc.weather.everyday.mine

import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import com.mc.weather.everyday.R
import com.mc.weather.everyday.home.apiServer
import com.mc.weather.everyday.ui.mine.MRFeedbackActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Feedback typed in MRFeedbackActivity reaches the API server stand-in and its answer is shown. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = apiServer()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun feedbackSentAndAnswered() {
        val activity = Robolectric.buildActivity(MRFeedbackActivity::class.java).setup().get()
        val answer = activity.findViewById<TextView>(R.id.tv_answer)
        // FEEDBACK is static and may hold entries from earlier tests, so the count is taken as a
        // baseline.
        val sent = ApiServer.FEEDBACK.size
        // Whitespace only counts as empty, so the activity's toast is shown.
        activity.findViewById<EditText>(R.id.et_feedback).setText("  ")
        activity.findViewById<TextView>(R.id.tv_send).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_feedback).setText("希望增加雷达图")
        activity.findViewById<TextView>(R.id.tv_send).performClick()
        // Waits up to 100 rounds of 50 ms, running the main looper each time so the answer can be
        // shown.
        for (i in 0 until 100) {
            if (answer.text.isNotEmpty()) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(sent + 1, ApiServer.FEEDBACK.size)
        assertEquals(true, ApiServer.FEEDBACK.last().contains("希望增加雷达图"))
        // The server numbers each entry by its list size after adding it, so this entry is number
        // sent + 1.
        assertEquals("感谢您的反馈，已收到第${sent + 1}条", answer.text.toString())
    }
}
