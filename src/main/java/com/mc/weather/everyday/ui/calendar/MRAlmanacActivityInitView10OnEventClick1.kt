package com.mc.weather.everyday.ui.calendar

import com.mc.weather.everyday.ui.wb.WebHelper
import runtime.platform.lambda.FunctionBase
import app.fn.core.NullaryAction
import runtime.UnitValue

/**
 * Arity 0 matches the no-argument invoke; the activity field holds the click handler.
 */
class MRAlmanacActivityInitView10OnEventClick1(val activity: MRAlmanacActivityInitView10) : FunctionBase<UnitValue>(0), NullaryAction<UnitValue> {
    override fun invoke(): UnitValue {
        openPage()
        return UnitValue.INSTANCE
    }

    fun openPage() {
        val url = "https://divination.example/baziyinyuan/index?channel=YOUR_CHANNEL_ID"
        // activity.activity reaches the MRAlmanacActivity the page is shown from.
        WebHelper.showWeb(
            activity.activity,
            url, "八字姻缘"
        )
    }
}
