package calendarkit.widget.view.core.month.model

/** A day cell of a month page: its date [y, m, d] and lunar day text. */
class CalendarDay(val ymd: IntArray?, val lunar: String)
