/*
 * Base class for activities. onCreate applies the stored theme, registers the activity with
 * ActivityUtil, sets the layout from setLayoutId and makes the status bar transparent. It then
 * calls initView and initData in that order. onDestroy unregisters the activity again.
 */
package com.mc.weather.everyday.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.internal.core.base.app.getTheme as storedTheme
import com.gyf.immersionbar.ImmersionBar
import com.mc.weather.everyday.util.ActivityUtil

abstract class MRBaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window and the views inflated afterwards use this
        // theme.
        setTheme(storedTheme())
        super.onCreate(savedInstanceState)
        ActivityUtil.getInstance().pushActivity(this)
        setContentView(setLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }

    /**
     * Open for subclasses to change status bar handling; it runs after setContentView and before
     * initView.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().removeActivity(this)
    }
}
