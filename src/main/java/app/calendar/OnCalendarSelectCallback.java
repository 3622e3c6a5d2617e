package app.calendar;

/** Marks a listener that a calendar view hands the picked day to. */
public interface OnCalendarSelectCallback {
}
