// Stand-in for the renamed HTTP library's request and its builder; hands on to OkHttp.
package u9f15u8836u9c45u7229u9b1au8836u9b1a

import okhttp3.Request

class u9b1au9dd9u7229u7229u9c45(val request: Request) {
    class u8836u9c45u9f15 {
        private val builder = Request.Builder()

        fun 龘鱅籲糴貜鱅(url: String): u8836u9c45u9f15 {
            builder.url(url)
            return this
        }

        fun 蠶鱅鼕() = u9b1au9dd9u7229u7229u9c45(builder.build())
    }
}
