package listener;

/** Told the items picked on a picker's three wheels; an unused wheel reports 0. */
public interface WheelSelectListener {
    void onWheelSelected(int first, int second, int third);
}
