package app.callback4;

/** Hears which row of a list dialog was chosen, by its position. */
public interface PositionCallback {
    void onPosition(int position);
}
