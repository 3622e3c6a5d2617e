package app.callback4;

/**
 * Told by OptionPickerDialog which option was confirmed: type is the picker's id (0 for a picker
 * with one column) and index the chosen option's position.
 */
public interface RangeCallback {

    void onRange(int type, int index);
}
