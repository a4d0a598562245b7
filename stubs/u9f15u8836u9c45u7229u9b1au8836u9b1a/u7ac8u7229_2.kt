// Stand-in for the renamed HTTP library's call type (see u9f47u7c72u9c45u8836u7c72u7ac8u9b1au98b1u7675, which hands on to OkHttp).
package u9f15u8836u9c45u7229u9b1au8836u9b1a

interface u7ac8u7229_2
