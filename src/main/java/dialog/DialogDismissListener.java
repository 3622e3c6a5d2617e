package dialog;

/** A callback whose use is chosen by kind; Checks keeps one shared instance (kind 12). */
public final class DialogDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }
}
