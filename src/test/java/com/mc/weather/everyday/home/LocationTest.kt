package com.mc.weather.everyday.home

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.CityBean
import com.mc.weather.everyday.ui.MainActivity
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WTLocationUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/** The device location and the IP lookup update the location city. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val location = WTLocationUtils.instance

    @Before
    fun freshLocation() {
        location.deleteObservers() // observers of earlier tests' screens
        // A fresh CityBean has a null state, which waitUntil treats as not finished yet.
        location.city = CityBean()
    }

    @After
    fun clearSettings() = listOf("weather.location", "http.proxyHost", "http.proxyPort").forEach { System.clearProperty(it) }

    @Test
    fun deviceLocationBecomesFirstLocationCity() {
        saveCities("上海市" to 310000)
        // Four comma-separated parts; the assertions show the third is the district the header
        // shows (朝阳区) and the fourth the city id (110105).
        System.setProperty("weather.location", "北京市,北京市,朝阳区,110105")
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = run.get()
        waitUntil { location.city.state != null }
        val cities = WTCityUtils.getSelectCitys()
        // The located city is put in front of the city that was already saved.
        assertEquals(listOf(110105, 310000), cities.map { it.cityId })
        assertTrue(cities[0].isLocation)
        assertEquals(2, main.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        assertEquals("朝阳区", main.findViewById<TextView>(R.id.tvHeadAddress).text.toString())
        run.pause().stop().destroy() // the next start's fix must not reach the destroyed home page
        // A second start after the first home is destroyed; the test passes if running its posted
        // tasks throws nothing.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(0)
    }

    @Test
    fun noLocationLeavesTheList() {
        saveCities("上海市" to 310000)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { location.city.state != null }
        // Without the location property, the lookup ends with state 0.
        assertEquals(0, location.city.state)
        val cities = WTCityUtils.getSelectCitys()
        assertEquals(listOf(310000), cities.map { it.cityId })
        assertFalse(cities[0].isLocation)
    }

    @Test
    fun ipLookupSetsTheCityAndBadAnswerFails() {
        val server = apiServer()
        // A second server on a free loopback port that answers with the plain text "no", an
        // unusable reply.
        val bad = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        var cut = false // the connection then closes before the promised body is sent
        bad.createContext("/") { it.sendResponseHeaders(200, if (cut) 9 else 2); it.responseBody.use { out -> out.write("no".toByteArray()) } }
        bad.start()
        try {
            // the IP lookup's fixed address is reached through a proxy on this machine
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.address.port.toString())
            location.getIpLocation()
            waitUntil { location.city.state != null }
            assertEquals(1, location.city.state)
            assertEquals("北京市", location.city.city)

            System.setProperty("http.proxyPort", bad.address.port.toString())
            // false gives a complete but unusable body; true declares 9 bytes but sends 2. Both
            // cases must end in state 0.
            for (drop in listOf(false, true)) {
                cut = drop
                // Resets the state to null so the next wait really waits for this lookup.
                location.city = CityBean()
                location.getIpLocation()
                waitUntil { location.city.state != null }
                assertEquals(0, location.city.state)
            }
        } finally {
            server.stop(0)
            bad.stop(0)
        }
    }
}
