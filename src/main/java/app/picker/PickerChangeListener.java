package app.picker;

/** Told that a picker's value changed from first to second. */
public interface PickerChangeListener {
    void onPickerChanged(int first, int second);
}
