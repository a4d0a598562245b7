// Stand-in for the renamed SDK gate around an action: runs the block.
package u7c72u8836u9c45u77e1.u9c45u7229u9f15u98b1u9b1au9f15

import android.app.Activity

object u7ac8u77e1u8836u9b1au9c45 {
    fun 蠶颱鱅爩鼕蠶鬚(activity: Activity, block: () -> Unit) {
        block()
    }
}
