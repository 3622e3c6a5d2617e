package app.ui.listener;

/** Told the two values that a two-column picker confirmed. */
public interface ActionListener {
    void onValuesSelected(String first, String second);
}
