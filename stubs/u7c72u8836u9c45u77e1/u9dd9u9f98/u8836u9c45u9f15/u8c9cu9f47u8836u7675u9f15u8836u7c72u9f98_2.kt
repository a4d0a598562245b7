// Stand-in for the renamed SDK type of MainActivity.builder (never built by the app).
package u7c72u8836u9c45u77e1.u9dd9u9f98.u8836u9c45u9f15

class u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2
