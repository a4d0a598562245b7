/*
 * append moves start to the new piece's first index, and the span methods cover from start to the
 * builder's end. They must therefore follow the append they style, and create puts the text on the
 * TextView.
 */
package com.mc.weather.everyday.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds the text of a TextView piece by piece; styles apply to the piece appended last. */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        // Clickable spans react to taps only while the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return span(span)
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    private fun span(what: Any): SpanUtils {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on the span. After
        // append("ab") and append("cd"), a color covers indices 2 to 4 only.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
