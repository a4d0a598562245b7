package calendarkit.widget.view.core.month.listener

interface OnPagerChangeListener {
    /** The month page now shown and its [year, month]. */
    fun onPagerChanged(position: Int, param: IntArray)
}
