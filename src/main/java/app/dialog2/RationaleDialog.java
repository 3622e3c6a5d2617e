package app.dialog2;

/** Explains to the user why a permission round is needed; handed to the request with it. */
public final class RationaleDialog {
}
