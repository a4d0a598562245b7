// Stand-in for the renamed HTTP library's real call: enqueue hands on to OkHttp's call.
package u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47.u9f98u9c45u7c72u7cf4u8c9cu9c45

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7675u9c45u7c72u7cf4u7cf4u9dd9u8836
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7229_2
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u9f98u9c45u7c72u7cf4u8c9cu9c45_2
import java.io.IOException

class u7c72u8836u9c45u77e1_2(private val call: Call) : u7ac8u7229_2 {
    fun 鷙蠶龘籲龘矡鼕齇(callback: u9f98u9c45u7c72u7cf4u8c9cu9c45_2) {
        val self = this
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(self, e)
            override fun onResponse(call: Call, response: Response) =
                callback.onResponse(self, u7675u9c45u7c72u7cf4u7cf4u9dd9u8836(response.body))
        })
    }
}
