// Stand-in for the renamed HTTP library's callback of an enqueued call.
package u9f15u8836u9c45u7229u9b1au8836u9b1a

import java.io.IOException

interface u9f98u9c45u7c72u7cf4u8c9cu9c45_2 {
    fun onFailure(call: u7ac8u7229_2, e: IOException)
    fun onResponse(call: u7ac8u7229_2, response: u7675u9c45u7c72u7cf4u7cf4u9dd9u8836)
}
