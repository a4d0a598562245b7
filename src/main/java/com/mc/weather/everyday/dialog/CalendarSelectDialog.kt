/*
 * Shows three NumberPickers set to the given date. A shared change listener keeps the day picker's
 * maximum equal to the chosen month's length. The today and confirm buttons call the listener and
 * then dismiss the dialog.
 */
package com.mc.weather.everyday.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.util.WTCalendarUtils

/** Picks a year, month and day; "today" and "confirm" report to the listener and close. */
class CalendarSelectDialog(activity: Activity, private val year: Int, private val month: Int, private val day: Int) :
    Dialog(activity) {

    interface OnSelectButtonListener {
        fun toDate(year: Int, month: Int, day: Int)
        fun toDay()
    }

    private var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_calendar_select)
        val npYear = findViewById<NumberPicker>(R.id.np_year)
        val npMonth = findViewById<NumberPicker>(R.id.np_month)
        val npDay = findViewById<NumberPicker>(R.id.np_day)
        // Matches the year range of CalendarView's default startMonth and endMonth.
        npYear.minValue = 1901
        npYear.maxValue = 2099
        npMonth.minValue = 1
        npMonth.maxValue = 12
        npDay.minValue = 1
        npYear.value = year
        npMonth.value = month
        // Lowering the day maximum below the current day pulls the day down: 31 March becomes 30
        // when the month turns to April.
        val fitDays = NumberPicker.OnValueChangeListener { _, _, _ ->
            npDay.maxValue = WTCalendarUtils.getLastDayOfMonth(npYear.value, npMonth.value)
        }
        // Called directly once so the day maximum fits the starting month before the day is set;
        // February 2024 gives 29.
        fitDays.onValueChange(npDay, 0, 0)
        npDay.value = day
        // One listener serves both pickers, since either can change the month's length.
        npYear.setOnValueChangedListener(fitDays)
        npMonth.setOnValueChangedListener(fitDays)
        findViewById<TextView>(R.id.tv_today).setOnClickListener {
            // No date is passed; the listener decides what today means.
            listener?.toDay()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The picker values are read at tap time, after any day clamping.
            listener?.toDate(npYear.value, npMonth.value, npDay.value)
            dismiss()
        }
    }
}
