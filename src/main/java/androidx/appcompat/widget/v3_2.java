package androidx.appcompat.widget;

/** The app's short name for a listener told when the system asks the app to free memory. */
public interface v3_2 {
    void onTrimMemory(int level);

    void onMemoryPressure(int level);
}
