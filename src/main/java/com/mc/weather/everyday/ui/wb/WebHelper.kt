/*
 * Starts WebActivity with a title and an address that is either given directly or read from
 * WTMmkvUtil storage by key.
 */
package com.mc.weather.everyday.ui.wb

import android.content.Context
import android.content.Intent
import com.mc.weather.everyday.util.WTMmkvUtil

object WebHelper {

    fun showWeb(context: Context, url: String, title: String) {
        val intent = Intent(context, WebActivity::class.java)
            .putExtra(WebActivity.EXTRA_URL, url)
            .putExtra(WebActivity.EXTRA_TITLE, title)
        context.startActivity(intent)
    }

    /** Opens the page whose address is stored under [key]. */
    fun showWeb1(context: Context, key: String, title: String, type: Int = 0) {
        // A key with no stored value opens an empty address.
        showWeb(context, WTMmkvUtil.getString(key) ?: "", title)
    }
}
