package dialog;

/**
 * A callback whose use is chosen by kind; Checks keeps one shared instance (kind 12). As a tips
 * dialog's listener (kinds 2 and 6) it has nothing to add: the dialog dismisses itself.
 */
public final class DialogDismissListener implements app.callback4.CancelableCallback {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
