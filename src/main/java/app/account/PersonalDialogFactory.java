/*
 * Builds, by kind, the objects PersonalJLActivity needs. Kind 0 gives a UserInfoPresenter, kind 1
 * a permission tip dialog, and any other kind a three-item picker. The activity is captured at
 * construction and passed to each product. Each dialog gets its listener attached before it is
 * returned, so the caller receives it ready to show.
 */
package app.account;

import com.example.test.R;
import com.example.test.ui.mine.activity.PersonalJLActivity;

import app.adapter2.DelegateAdapter;
import app.bluetooth.TypedDispatcher;
import app.callback2.UserInfoPresenter;
import app.dialog.ListSelectDialog;
import app.dialog.PermissionTipDialog;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

/**
 * Creates one object for PersonalJLActivity, chosen by kind. Each invoke() builds a new
 * instance.
 */
public final class PersonalDialogFactory implements Function0<Object> {

    /**
     * Final, so a given factory builds the same kind of object on every invoke().
     */
    public final int kind;
    public final PersonalJLActivity activity;

    public PersonalDialogFactory(PersonalJLActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        PersonalJLActivity activity = this.activity;
        int i = kind;
        switch (i) {
            case 0: {
                return new UserInfoPresenter(activity);
            }
            case 1: {
                int value = PersonalJLActivity.DEFAULT_VALUE;
                // The dialog's listener is a DelegateAdapter built with code 23 around the
                // activity.
                PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity, 1);
                permissionTipDialog.setOnDialogListener(
                        new DelegateAdapter(activity, 23));
                // With cancelable off, the back key cannot dismiss the dialog, so it closes
                // through its own buttons.
                permissionTipDialog.setCancelable(false);
                return permissionTipDialog;
            }
            default: {
                int value = PersonalJLActivity.DEFAULT_VALUE;
                ArrayList arrayList = new ArrayList();
                // Items are added in display order: take photo, album, cancel.
                arrayList.add(activity.getString(R.string.str_take_photo));
                arrayList.add(activity.getString(R.string.str_album));
                arrayList.add(activity.getString(R.string.str_cancel));
                ListSelectDialog listSelectDialog = new ListSelectDialog(activity, arrayList);
                // The dispatcher gets the dialog as well as the activity, along with code 22.
                listSelectDialog.setOnDialogSelectListener(
                        new TypedDispatcher(22, listSelectDialog, activity));
                return listSelectDialog;
            }
        }
    }
}
