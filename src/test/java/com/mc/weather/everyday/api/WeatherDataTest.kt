/*
 * Calls RemoteDataSource directly against a local HTTP server that is started before each test and
 * stopped after it. A known city must give a Success with today's daily entry, the HF AQI and 24
 * hourly values. An unknown city must give an Error and a toast with the server's message.
 * Feedback must be answered with a count, while blank feedback fails without a toast. A cookie set
 * by a server must be sent back on the next request.
 */
package com.mc.weather.everyday.api

import apiserver.ApiServer
import app.repository.datasource.RemoteDataSource
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.bean.base.ResultData
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import com.mc.weather.everyday.home.apiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.LocalDate

/** The weather and feedback requests of RemoteDataSource against the API server stand-in; cookies. */
@RunWith(RobolectricTestRunner::class)
class WeatherDataTest {
    private lateinit var server: HttpServer
    /**
     * These are the same form headers that WeatherViewModel sends with its request.
     */
    private val form = mapOf("Content-Type" to "application/x-www-form-urlencoded")

    @Before
    fun start() {
        server = apiServer()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun weatherOfTheCityOrTheServersMessage() = runBlocking {
        val ok = RemoteDataSource().getWeather(form, mapOf("province" to "北京市", "city" to "北京市", "area" to "朝阳区"))
        val weather = (ok as ResultData.Success).data
        assertEquals(1, weather.type)
        assertEquals(LocalDate.now().toString(), weather.daily!![0].time)
        assertEquals(75, weather.hfAirquality!!.index)
        assertEquals(24, weather.airquality1day!!.size)

        val unknown = RemoteDataSource().getWeather(form, mapOf("province" to "火星", "city" to "火星市", "area" to ""))
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        ShadowLooper.idleMainLooper()
        assertTrue(unknown is ResultData.Error)
        // The toast text is exactly the server's message for a city it has no data for.
        assertEquals("暂无该城市的天气数据", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackAnsweredOrErrorWithoutToast() = runBlocking {
        val ok = RemoteDataSource().requestFeedback(FeedbackBean("很好用"))
        // The count in the answer must equal the size of ApiServer.FEEDBACK as read after the
        // call.
        assertEquals("感谢您的反馈，已收到第${ApiServer.FEEDBACK.size}条", (ok as ResultData.Success).data)
        // A single space counts as empty feedback: the result is an Error, and unlike the weather
        // error no toast is shown.
        val empty = RemoteDataSource().requestFeedback(FeedbackBean(" "))
        ShadowLooper.idleMainLooper()
        assertTrue(empty is ResultData.Error)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun cookiesGoBackToTheServer() = runBlocking {
        val cookies = mutableListOf<String?>()
        // Port 0 lets the system choose a free port, which is read back from address below.
        val cookieServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        cookieServer.createContext("/") { ex ->
            cookies.add(ex.requestHeaders.getFirst("Cookie"))
            ex.responseHeaders.add("Set-Cookie", "sid=s1; Path=/")
            val body = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        cookieServer.start()
        // The property is set before the data sources below are created, so their requests reach
        // this server.
        System.setProperty("api.base.url", "http://127.0.0.1:${cookieServer.address.port}/")
        try {
            // The two requests come from separate RemoteDataSource instances, so the cookie
            // received by the first must outlive that instance.
            RemoteDataSource().requestFeedback(FeedbackBean("a"))
            RemoteDataSource().requestFeedback(FeedbackBean("b"))
        } finally {
            cookieServer.stop(0)
        }
        // Index 1 is the second request, which must return the sid cookie set by the first
        // response.
        assertEquals("sid=s1", cookies[1])
    }
}
