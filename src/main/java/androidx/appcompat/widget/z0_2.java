package androidx.appcompat.widget;

/** The app's short name for a listener told when a popup or dialog is dismissed. */
public interface z0_2 {
    void onDismiss();
}
