// Stand-in for the renamed HTTP client and its builder; hands on to OkHttp (which follows the JVM's
// proxy settings, so a run can point requests at this machine).
package u9f15u8836u9c45u7229u9b1au8836u9b1a

import okhttp3.OkHttpClient
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47.u9f98u9c45u7c72u7cf4u8c9cu9c45.u7c72u8836u9c45u77e1_2

class u9f47u7c72u9c45u8836u7c72u7ac8u9b1au98b1u7675(builder: u8836u9c45u9f15) {
    private val client: OkHttpClient = builder.builder.build()

    class u8836u9c45u9f15 {
        internal val builder = OkHttpClient.Builder()
    }

    fun 鬚鬚鷙貜籲(request: u9b1au9dd9u7229u7229u9c45): u7ac8u7229_2 =
        u7c72u8836u9c45u77e1_2(client.newCall(request.request))
}
