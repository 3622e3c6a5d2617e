package listener;

import app.callback3.IntTripleCallback;

/** Told the items picked on a picker's three wheels; an unused wheel reports 0. */
public interface WheelSelectListener extends IntTripleCallback {
    void onWheelSelected(int first, int second, int third);

    /** The picker builders take the selection as an IntTripleCallback. */
    @Override
    default void accept3(int first, int second, int third) {
        onWheelSelected(first, second, third);
    }
}
