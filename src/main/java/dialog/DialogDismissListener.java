package dialog;

/**
 * A callback whose use is chosen by kind; Checks keeps one shared instance (kind 12). Kind 2 is the
 * sport screens' finish dialog: confirming ends the sport, so the tracker hands its totals to the
 * screens (which save a long enough sport). Kind 6 has nothing to add: the dialog dismisses itself.
 */
public final class DialogDismissListener implements app.callback4.CancelableCallback {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        if (kind == 2) {
            app.sync.SportService2.Companion.getInstance().publishSummary();
        }
    }

    @Override
    public void onCancel() {
    }
}
