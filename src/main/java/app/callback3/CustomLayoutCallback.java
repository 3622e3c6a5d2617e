package app.callback3;

/**
 * Told that a picker's custom layout was inflated into it, so the owner can wire its views.
 */
public interface CustomLayoutCallback {
    void onLayout();
}
