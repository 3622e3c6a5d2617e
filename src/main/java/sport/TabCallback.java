package sport;

/** Told which tab of a tab row the user picked; position is the picked tab's value. */
public interface TabCallback {
    void onTabSelected(int position);
}
