/*
 * Fills in the version id with a V prefix and the release notes. The update button hands
 * downloadUrl to whichever app handles an ACTION_VIEW intent, and mustUpdate controls whether the
 * dialog can be left at all.
 */
package com.mc.weather.everyday.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.mc.weather.everyday.R

/** Offers a newer version; update opens the download in a browser; a mandatory one stays. */
class NewVersionDialog(
    context: Context, versionId: String, versionBody: String, downloadUrl: String, mustUpdate: Boolean
) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_new_version)
        // A mandatory update ignores back presses and outside touches, and the cancel button is
        // hidden below, so the dialog offers no way to close it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version_id).text = "V$versionId"
        findViewById<TextView>(R.id.tv_version_body).text = versionBody
        findViewById<TextView>(R.id.tv_version_cancel).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_version_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_version_update).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // For a mandatory update the dialog stays up after the browser opens, so coming back
            // to the app shows it again.
            if (!mustUpdate) dismiss()
        }
    }
}
