/*
 * Builds one of two dialogs for PersonalActivity, chosen by kind. Kind 0 gives a
 * PermissionTipDialog whose actions go to an ActionDispatcher, and any other kind gives a
 * three-item list dialog whose selection goes through a DispatchHolder.
 */
package app.callback5;

import com.example.test.R;
import com.example.test.ui.mine.activity.PersonalActivity;

import app.dispatch3.ActionDispatcher;
import app.dialog.ListSelectDialog;
import app.dialog.PermissionTipDialog;
import function.ObjectProvider;
import app.wrapper.DispatchHolder;

import java.util.ArrayList;

// Creates the permission tip dialog (kind 0) or the photo source dialog (other kinds)
public final class PersonalDialogProvider implements ObjectProvider {
    public final int kind;

    public final PersonalActivity activity;

    public PersonalDialogProvider(PersonalActivity personalActivity, int kind) {
        this.kind = kind;
        this.activity = personalActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PermissionTipDialog permissionTipDialog = new PermissionTipDialog(this.activity, 1);
                permissionTipDialog.setOnDialogListener(new ActionDispatcher(this.activity, 18));
                // Made non-cancelable, so the user has to answer through the dialog's own actions.
                permissionTipDialog.setCancelable(false);
                return permissionTipDialog;
            default:
                PersonalActivity context = this.activity;
                // The order of the adds fixes each item's position: take photo first, album
                // second, cancel last.
                ArrayList arrayList = new ArrayList();
                arrayList.add(context.getString(R.string.str_take_photo));
                arrayList.add(context.getString(R.string.str_album));
                arrayList.add(context.getString(R.string.str_cancel));
                ListSelectDialog listSelectDialog = new ListSelectDialog(context, arrayList);
                // The holder takes both the dialog and the activity, so it can only be built once
                // the dialog exists.
                listSelectDialog.setOnDialogSelectListener(new DispatchHolder(23, listSelectDialog, context));
                return listSelectDialog;
        }
    }
}
