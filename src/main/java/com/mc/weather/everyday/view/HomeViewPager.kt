/*
 * A ViewPager whose swiping can be switched off. With scroll false it neither intercepts nor
 * handles touches, so child views still receive them and the page stays where it is. Page changes
 * made in code through setCurrentItem are not affected.
 */
package com.mc.weather.everyday.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The home pager: setScroll(false) stops swiping between pages.
 */
class HomeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var scroll = true

    fun setScroll(scroll: Boolean) {
        this.scroll = scroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scroll && super.onTouchEvent(ev)
}
