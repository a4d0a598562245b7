// Stand-in for the renamed HTTP library's response: its body is OkHttp's.
package u9f15u8836u9c45u7229u9b1au8836u9b1a

import okhttp3.ResponseBody

class u7675u9c45u7c72u7cf4u7cf4u9dd9u8836(val 爩颱: ResponseBody?)
