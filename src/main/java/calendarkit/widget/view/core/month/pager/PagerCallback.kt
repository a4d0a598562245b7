package calendarkit.widget.view.core.month.pager

import androidx.viewpager.widget.ViewPager
import calendarkit.widget.view.core.month.CalendarView

/** Reports each month page the view turns to to its pager-change listener. */
class PagerCallback(private val view: CalendarView) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        view.pagerChangeListener?.onPagerChanged(position, view.monthOf(position))
    }
}
