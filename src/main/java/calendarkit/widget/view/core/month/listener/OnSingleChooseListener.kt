/*
 * Told of a tapped day cell, with the cell and its CalendarDay.
 */
package calendarkit.widget.view.core.month.listener

import android.view.View
import calendarkit.widget.view.core.month.model.CalendarDay

interface OnSingleChooseListener {
    fun onSingleChoose(view: View, date: CalendarDay)
}
