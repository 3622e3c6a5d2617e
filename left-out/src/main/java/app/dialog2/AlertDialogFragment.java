/*
 * Wraps an AlertDialog in a DialogFragment. It returns a dialog set from outside, or else builds
 * an empty one from the host activity and caches it. Cancel events go to an optional listener.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ble.BleScanner;

public class AlertDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The listener is read into a local once, so the null check and the call use the same
        // value; with no listener, cancelling does nothing more.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog alertDialog2 = this.dialog;
        if (alertDialog2 == null) {
            // With no dialog supplied, the fragment stops showing itself as a dialog. It still
            // returns an AlertDialog, built on the first call and reused on later ones.
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Activity activity = getActivity();
                BleScanner.requireNonNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            alertDialog2 = this.alertDialog;
        }
        return alertDialog2;
    }

    public AlertDialogFragment(int i) {
    }
}
