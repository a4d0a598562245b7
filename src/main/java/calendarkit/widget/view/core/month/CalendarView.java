/*
 * A ViewPager of month pages counted from startMonth. monthOf turns a page index into its year and
 * month, and the adapter builds each page from it. selectDate stores the date in attrs, turns to
 * its page and walks the attached views to refresh the tagged day cells, while pages built later
 * read the same attrs. Page turns reach pagerChangeListener only after setPagerCallback has
 * registered a PagerCallback.
 */
package calendarkit.widget.view.core.month;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.Set;

import app.calendar.pager.MonthPagerAdapter;
import calendarkit.widget.view.core.month.listener.OnPagerChangeListener;
import calendarkit.widget.view.core.month.listener.OnSingleChooseListener;
import calendarkit.widget.view.core.month.model.CalendarAttrs;
import calendarkit.widget.view.core.month.model.CalendarDay;
import calendarkit.widget.view.core.month.pager.PagerCallback;
import common.util.CalendarHelper;

/** Month pages between startMonth and endMonth; a page's day cells carry their CalendarDay as tag. */
public class CalendarView extends ViewPager {
    public CalendarAttrs attrs = new CalendarAttrs();
    /**
     * The default range is January 1901 to December 2099.
     */
    public int[] startMonth = {1901, 1};
    public int[] endMonth = {2099, 12};
    public int[] currentMonth;
    public int monthCount;
    public int currentIndex;
    /** Page of the selected month and the selected day. */
    public int[] selectedOffset = new int[2];
    public Set<Integer> dateSet;
    public SparseArray<String> dayMarks;
    public MonthPagerAdapter monthAdapter;
    /**
     * Called by PagerCallback on every page turn.
     */
    public OnPagerChangeListener pagerChangeListener;
    /**
     * Fallback for taps when the adapter has no listener of its own.
     */
    public OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** [year, month] of a page. */
    public int[] monthOf(int index) {
        // Counts months from year 0; with startMonth 1901-1, index 13 gives n 22825, so year 22825
        // / 12 = 1902 and month 22825 % 12 + 1 = 2.
        int n = startMonth[0] * 12 + startMonth[1] - 1 + index;
        return new int[]{n / 12, n % 12 + 1};
    }

    public boolean isValidDate(int[] date) {
        // Only the year and month are compared; date[2] is never read.
        return date != null && CalendarHelper.INSTANCE.monthIndex(date[0], date[1], startMonth[0], startMonth[1]) >= 0
                && CalendarHelper.INSTANCE.monthIndex(date[0], date[1], endMonth[0], endMonth[1]) <= 0;
    }

    public void setPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
    }

    public void setPagerCallback(PagerCallback callback) {
        // Adds rather than replaces, so calling this twice reports each page turn twice.
        addOnPageChangeListener(callback);
    }

    /** Also reports the page shown now. */
    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
        // The listener must not be null; it hears the current page at once, before any turn.
        listener.onPagerChanged(getCurrentItem(), monthOf(getCurrentItem()));
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    /** Selects the day and turns to its month. */
    public void selectDate(int year, int month, int day) {
        // Stored before the turn, so pages the ViewPager may build during setCurrentItem already
        // show it; markSelected then updates the pages that were already built.
        attrs.selectedDate = new int[]{year, month, day};
        selectedOffset[0] = CalendarHelper.INSTANCE.monthIndex(year, month, startMonth[0], startMonth[1]);
        selectedOffset[1] = day;
        setCurrentItem(selectedOffset[0], false);
        markSelected(this);
    }

    public void backToToday() {
        int[] today = CalendarHelper.INSTANCE.getToday();
        selectDate(today[0], today[1], today[2]);
    }

    /**
     * Checks the tag before the view type, so a tagged cell is never descended into; only pages
     * attached to this pager are reached.
     */
    private void markSelected(View view) {
        if (view.getTag() instanceof CalendarDay) {
            view.setSelected(Arrays.equals(((CalendarDay) view.getTag()).getYmd(), attrs.selectedDate));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) markSelected(((ViewGroup) view).getChildAt(i));
        }
    }
}
