package calendarkit.widget.view.core.month.model;

/** Settings of the month view: mode 0 chooses one day, mode 1 several. */
public class CalendarAttrs {
    public int mode;
    public int[] selectedDate;
}
