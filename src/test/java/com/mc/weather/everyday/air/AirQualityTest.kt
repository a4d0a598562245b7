/*
 * Robolectric tests of the air-quality screens. Each screen is started through
 * MRAirQualityActivity.actionStart from a bare AppCompatActivity and built from the intent it
 * records. hfData checks HF data: the header value, band text, colour and images, the pollutant
 * list, the hourly list and the health advice, then the pollutant detail and the AQI scale opened
 * by clicks. mojiData checks Moji data: a text AQI, the circle image, the five-day list and the
 * live indices. Expected band texts and colours follow WeatherTools' AQI bands.
 */
package com.mc.weather.everyday.air

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.weather.HFAirquality1dayBean
import com.mc.weather.everyday.bean.weather.HFAirqualityBean
import com.mc.weather.everyday.bean.weather.HFIndicesBean
import com.mc.weather.everyday.bean.weather.MojiAqiBean
import com.mc.weather.everyday.bean.weather.MojiAqiForecastBean
import com.mc.weather.everyday.bean.weather.MojiLiveIndexBean
import com.mc.weather.everyday.ui.air.MRAQIIndexActivity
import com.mc.weather.everyday.ui.air.MRAirQualityActivity
import com.mc.weather.everyday.ui.air.MRAirQualityDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The air-quality screen from HF and from Moji data, a pollutant's detail and the AQI scale. */
@RunWith(RobolectricTestRunner::class)
class AirQualityTest {
    /**
     * next reads started activities from this application's shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A plain activity that serves only as the starting context for actionStart.
     */
    private val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    /**
     * ISO-8601 times with offset. daysAgo 1 gives a time on the previous day, used to mark an
     * index that is not today's.
     */
    private fun iso(daysAgo: Long) = ZonedDateTime.now().minusDays(daysAgo).format(format)

    /**
     * Takes the next started intent, checks that it names the expected class and builds that
     * activity. It then idles the main looper so posted work, such as adapter updates, has run
     * before the assertions.
     */
    private fun <A : Activity> next(type: Class<A>): A {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * The resource id the ImageView's drawable was created from, as recorded by Robolectric's
     * shadow.
     */
    private fun Activity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * findViewHolderForAdapterPosition returns null for items not laid out, so every position
     * checked must be on screen.
     */
    private fun RecyclerView.texts(position: Int, id: Int) = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun hfData() {
        // an earlier launch's live indices are not carried into this one
        MRAirQualityActivity.actionStart(home, null, null, null, null, null, mapOf("today" to listOf(MojiLiveIndexBean(12, "感冒指数", "易发"))))
        // The earlier start is consumed and dropped here, so next reads only the HF launch. The
        // health list checked below shows that this launch's live indices are not carried over.
        shadowOf(app).nextStartedActivity
        // Index 75 lies in the 51-100 band, which gives 良, the second colour, bg_air_2 and
        // icon_air_rank_2. The value 52 is shown first in the pollutant list and as PM2.5 in the
        // detail.
        val hf = HFAirqualityBean(iso(0), 75, 52, 68, 6, 30, 90, 1)
        // 24 hourly values, 40 to 63, all stamped now. Position 23, the last one, is labelled 现在.
        val hours = (0 until 24).map { HFAirquality1dayBean(iso(0), 40 + it) }
        // The expected health list keeps only 运动指数 and 紫外线指数 of these, in order, followed by an
        // added 空气质量指数 row. 感冒指数 is dated a day back.
        val indices = listOf(HFIndicesBean(13, "运动指数", "适宜", iso(0)), HFIndicesBean(25, "感冒指数", "少发", iso(1)),
            HFIndicesBean(29, "紫外线指数", "强", iso(0)), HFIndicesBean(3, "穿衣指数", "舒适", iso(0)))
        // By comparison with the mojiData call, the nulls are the Moji AQI, the Moji forecast and
        // the Moji live indices.
        MRAirQualityActivity.actionStart(home, hf, null, hours, null, indices, null)
        val air = next(MRAirQualityActivity::class.java)

        assertEquals("75", air.text(R.id.tv_count))
        assertEquals("良", air.text(R.id.tv_type))
        assertEquals(0xFFC79A00.toInt(), air.findViewById<TextView>(R.id.tv_type).currentTextColor)
        assertEquals(R.mipmap.bg_air_2, air.image(R.id.iv_bg_air_top))
        assertEquals(R.mipmap.icon_air_rank_2, air.image(R.id.iv_air_rank))
        val pollutants = air.list(R.id.rcv_quality_parameter)
        assertEquals(6, pollutants.adapter!!.itemCount)
        assertEquals("52", pollutants.texts(0, R.id.tv_value))
        assertEquals(View.VISIBLE, air.findViewById<View>(R.id.ll_hour_quality).visibility)
        assertEquals("现在", air.list(R.id.rcv_hour_quality).texts(23, R.id.tv_time))
        // With no forecast given, the daily section is hidden, just as the hourly section is
        // hidden in mojiData when no hours are given.
        assertEquals(View.GONE, air.findViewById<View>(R.id.ll_day_quality).visibility)
        val health = air.list(R.id.rcv_health_advice)
        assertEquals(3, health.adapter!!.itemCount)
        assertEquals(listOf("运动指数", "紫外线指数", "空气质量指数"), (0..2).map { health.texts(it, R.id.tv_health_parameter_type) })

        // The first pollutant row opens its detail. 52 is in the 36-75 band of WeatherTools' PM2.5
        // limits, which gives 良.
        pollutants.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(MRAirQualityDetailActivity::class.java)
        assertEquals(listOf("PM2.5", "细颗粒物", "52", "良"), listOf(R.id.tv_name, R.id.tv_desc, R.id.tv_value, R.id.tv_status).map { detail.text(it) })

        // The AQI circle opens the scale: six rows, one per band, the first reading 0-50 优.
        air.findViewById<View>(R.id.iv_air_circle).performClick()
        val scale = next(MRAQIIndexActivity::class.java).list(R.id.rcv_aqi_index)
        assertEquals(6, scale.adapter!!.itemCount)
        assertEquals("0-50 优", scale.texts(0, R.id.tv_aqi_index_name))
    }

    @Test
    fun mojiData() {
        // The AQI arrives as the text "120", in the 101-150 band, which gives 轻度污染 and
        // bg_air_circle_3. The value "88.5" appears as 88 in the pollutant list.
        val moji = MojiAqiBean("120", System.currentTimeMillis().toString(), "88.5", "120", "8", "45", "130", "0.9")
        // Seven days starting yesterday, with AQI 90, 110 and so on up to 210. The list shows five
        // of them, with 今天 at position 1, so yesterday's row comes first.
        val forecast = (0 until 7).map { MojiAqiForecastBean(java.time.LocalDate.now().plusDays(it - 1L).toString(), 90 + 20 * it) }
        // Only 感冒指数 and 运动指数 are expected from these, then the AQI row, whose value is the band
        // text of 120. 穿衣指数 does not appear.
        val live = mapOf("today" to listOf(MojiLiveIndexBean(12, "感冒指数", "易发"), MojiLiveIndexBean(7, "穿衣指数", "舒适"), MojiLiveIndexBean(28, "运动指数", "较不宜")))
        MRAirQualityActivity.actionStart(home, null, moji, null, forecast, null, live)
        val air = next(MRAirQualityActivity::class.java)

        assertEquals("轻度污染", air.text(R.id.tv_type))
        assertEquals(R.mipmap.bg_air_circle_3, air.image(R.id.iv_air_circle))
        val pollutants = air.list(R.id.rcv_quality_parameter)
        assertEquals("88", pollutants.texts(0, R.id.tv_value))
        // No HF hourly data was given, so the hourly section is gone.
        assertEquals(View.GONE, air.findViewById<View>(R.id.ll_hour_quality).visibility)
        val days = air.list(R.id.rcv_day_quality)
        assertEquals(5, days.adapter!!.itemCount)
        assertEquals("今天", days.texts(1, R.id.tv_aqi_5_day_week))
        val health = air.list(R.id.rcv_health_advice)
        assertEquals(listOf("感冒指数", "运动指数", "空气质量指数"), (0..2).map { health.texts(it, R.id.tv_health_parameter_type) })
        assertEquals("轻度污染", health.texts(2, R.id.tv_health_parameter_value))
    }
}
