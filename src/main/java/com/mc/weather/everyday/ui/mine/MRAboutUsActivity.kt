/*
 * About screen that shows a fixed title, the app's version name prefixed with "V", and a back
 * button that closes it. It extends MRBaseActivity by supplying the layout id and two setup hooks:
 * initView wires the back button, and initData passes the top bar to
 * WTStatusBarUtil.setPaddingSmart, calls darkMode, and fills both text views.
 */
package com.mc.weather.everyday.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.AppUtils
import com.mc.weather.everyday.util.WTStatusBarUtil

class MRAboutUsActivity : MRBaseActivity() {
    override fun initData() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        WTStatusBarUtil.setPaddingSmart(this, rlTop)
        WTStatusBarUtil.darkMode(this)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("关于我们")

        val tvV = findViewById<TextView>(R.id.tv_version)
        // A version name x shows as "Vx".
        tvV.setText("V" + AppUtils.getAppVersionName())
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int = R.layout.activity_about_us
}
