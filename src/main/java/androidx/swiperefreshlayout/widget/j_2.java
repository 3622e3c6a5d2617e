package androidx.swiperefreshlayout.widget;

/** The pull-to-refresh listener under the name that the app's dispatchers implement: a pull runs l(). */
public interface j_2 extends SwipeRefreshLayout.OnRefreshListener {
    void l();

    @Override
    default void onRefresh() {
        l();
    }
}
