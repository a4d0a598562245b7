/*
 * Shows a full-width animation panel pinned to the bottom of the screen. The frame animation
 * starts when the activity is created and is stopped on destroy if it is still running.
 */
package com.mc.weather.everyday.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.mc.weather.everyday.R

class MRUsageDialogActivity : AppCompatActivity() {
    private var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        // The window is anchored to the bottom, spans the full width and is only as tall as its
        // content. The changed attributes take effect only once they are assigned back to the
        // window.
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // The image in the layout must hold an AnimationDrawable, or this cast throws.
        drawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop is called only while the animation is running.
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
