package navigation;

/** Told when the user navigates back from a screen. */
public interface NavigationCallback {
    void onBack();
}
