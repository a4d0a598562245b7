/*
 * Measures and places children in wrapping rows. onMeasure and onLayout run the same walk: x
 * advances by each child's measured width, and a row ends when the next child would pass the width
 * inside the padding. The two methods must therefore change together. A row's height is that of
 * its tallest child.
 */
package com.mc.weather.everyday.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Lays its children out left to right, starting a new row where one does not fit. */
class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This is the content width. The layout always claims the full given width size, even
        // under WRAP_CONTENT.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // measureChild uses the parent's spec and padding only, so child margins are not
            // counted and no gap is added between children.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // x > 0 keeps a child wider than the row on a row of its own instead of wrapping
            // before it. For a content width of 300 with children of width 120, the third child
            // starts at x 240; 240 + 120 = 360 > 300, so it moves to the next row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // This is the right edge of the content. x starts at paddingLeft here, so the test below
        // matches onMeasure's x > 0 and x + width > content width.
        val maxWidth = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > paddingLeft && x + child.measuredWidth > maxWidth) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
