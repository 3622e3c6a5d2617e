package listener;

/** Told which child of a tool bar or input row was clicked, by the child's view id. */
public interface SelectListener {
    void onViewClick(int viewId);
}
