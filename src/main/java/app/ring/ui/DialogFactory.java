/*
 * Creates the dialogs, adapter and handler that the device options fragment asks for, choosing one
 * by the type fixed at construction each time invoke runs. The tip and confirm dialogs only set
 * texts and, for some, a callback that carries the fragment and a code. The bottom-sheet choosers
 * of types 6 to 9 set a layout, pin their window full-width to the bottom edge, hand their views
 * to the dialog, and send every button click to the dialog itself before attaching a result
 * callback. Types 7 and 8 read the shared UserSettingsStore to mark the current choice, type 9
 * hides buttons by the supported-menu record, and any unknown type yields a LoadingDialog.
 */
package app.ring.ui;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.component.AppComponent;
import app.dialog.ConfirmDialog;
import app.dialog.HandPositionDialog;
import app.dialog.HandPositionThemeDialog;
import app.dialog.LightSelectDialog;
import app.dialog.LoadingDialog;
import app.dialog.PermissionTipDialog;
import app.dialog.ThemeOptionDialog;
import app.dialog.TipsDialog;
import function.ObjectProvider;
import app.handler.CallbackHandler;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.ui.device.adapter.TRingDeviceOptionAdapter;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;

public final class DialogFactory implements ObjectProvider {
    /**
     * Most dialogs get their Context from this fragment's getContext() at invoke time, and most
     * callbacks receive this fragment so that they can act on it.
     */
    public final DeviceOptionsFragment owner;
    /**
     * Codes 0 to 16 each have a case, and any other value falls through to the LoadingDialog at
     * the end.
     */
    public final int type;

    public DialogFactory(DeviceOptionsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Case order does not matter because the switch jumps by value, so case 0 listed last
        // behaves like any other case.
        switch (type) {
            case 1: {
                // The same code 2 goes to the dialog and to its callback. Because
                // setCancelable(false) turns off back-press and outside-tap dismissal, the user
                // can only close the dialog through its own buttons.
                PermissionTipDialog dialog = new PermissionTipDialog(owner.getContext(), 2);
                dialog.setOnDialogListener(new PermissionCallback(owner, 2));
                dialog.setCancelable(false);
                return dialog;
            }
            case 2: {
                // Cases 2, 3, 4 and 12 build the same kind of tip dialog and differ only in the
                // text and the callback. Cases 2 and 4 use PermissionCallback with codes 0 and 3,
                // and cases 3 and 12 use VideoHidOptionCallback with codes 0 and 2.
                TipsDialog dialog = new TipsDialog(owner.getContext());
                dialog.setTipsText(R.string.str_gps_open);
                dialog.setOnDialogListener(new PermissionCallback(owner, 0));
                return dialog;
            }
            case 3: {
                TipsDialog dialog = new TipsDialog(owner.getContext());
                dialog.setTipsText(R.string.str_ble_open);
                dialog.setOnDialogListener(new VideoHidOptionCallback(owner, 0));
                return dialog;
            }
            case 4: {
                TipsDialog dialog = new TipsDialog(owner.getContext());
                dialog.setTipsText(R.string.str_msg_tips);
                dialog.setOnDialogListener(new PermissionCallback(owner, 3));
                return dialog;
            }
            case 5: {
                TipsDialog sureTips = new TipsDialog(owner.getContext());
                sureTips.setTipsText(R.string.str_guest_care_login_tips);
                sureTips.setSureText(R.string.str_guest_mode_exit);
                // This listener is built from the code 5 alone and takes no reference to the
                // fragment, unlike the other callbacks here.
                sureTips.setOnDialogListener(new AppComponent(5));
                return sureTips;
            }
            case 6: {
                ThemeOptionDialog option = new ThemeOptionDialog(owner.getContext(), R.style.bottom_dialog);
                // The content view must be set before any findViewById call below, otherwise those
                // lookups find no views.
                option.setContentView(R.layout.dialog_select_screenlight);
                Window window = option.getWindow();
                if (window != null) {
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width
                    // and is only as tall as its content. y = 0 with BOTTOM gravity puts it flush
                    // on the bottom edge, and the transparent background lets the layout's own
                    // shape show. If getWindow returns null, these settings are skipped and the
                    // dialog keeps its default window layout.
                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 0;
                    params.width = -1;
                    params.height = -2;
                    window.setAttributes(params);
                    window.setGravity(android.view.Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(R.color.transparent);
                }
                // The dialog stores these views so it can restyle them later. Any id missing from
                // the layout is stored as null.
                option.setOptionIcon0((ImageView) option.findViewById(R.id.iv_stronglight));
                option.setOptionIcon1((ImageView) option.findViewById(R.id.iv_softlight));
                option.setOptionIcon2((ImageView) option.findViewById(R.id.iv_minlight));
                option.setOptionIcon3((ImageView) option.findViewById(R.id.iv_closelight));
                option.setOptionLabel0((TextView) option.findViewById(R.id.tvTitle));
                option.setOptionLabel1((TextView) option.findViewById(R.id.tvSubTitle));
                option.setOptionLabel2((TextView) option.findViewById(R.id.tvStrong));
                option.setOptionLabel3((TextView) option.findViewById(R.id.tvsoft));
                option.setOptionLabel4((TextView) option.findViewById(R.id.tvmin));
                option.setOptionLabel5((TextView) option.findViewById(R.id.tvclose));
                option.setContainer((ConstraintLayout) option.findViewById(R.id.cl_screenlight_bg));
                TextView cancel = (TextView) option.findViewById(R.id.tvCancel);
                RelativeLayout btnStrong = (RelativeLayout) option.findViewById(R.id.btn_stronglight);
                RelativeLayout btnSoft = (RelativeLayout) option.findViewById(R.id.btn_softlight);
                RelativeLayout btnMin = (RelativeLayout) option.findViewById(R.id.btn_minlight);
                RelativeLayout btnClose = (RelativeLayout) option.findViewById(R.id.btn_close);
                // Each of the five clickable views forwards its tap to the dialog, which is itself
                // the click listener. Cancel and the four buttons are used without a null check,
                // so the layout must contain all five ids.
                cancel.setOnClickListener(option);
                btnStrong.setOnClickListener(option);
                btnSoft.setOnClickListener(option);
                btnMin.setOnClickListener(option);
                btnClose.setOnClickListener(option);
                // Code 3 tells RingOptionCallback which setting this light chooser reports.
                option.setOnDialogDataListener(new RingOptionCallback(owner, 3));
                return option;
            }
            case 7: {
                HandPositionThemeDialog option = new HandPositionThemeDialog(owner.getContext(), R.style.bottom_dialog);
                // This case builds the same two-choice sheet as case 8, but it marks the choice
                // from the logged-in user's meter unit instead of the wear direction.
                option.setContentView(R.layout.dialog_select_unitdistance);
                Window window = option.getWindow();
                if (window != null) {
                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 0;
                    params.width = -1;
                    params.height = -2;
                    window.setAttributes(params);
                    window.setGravity(android.view.Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(R.color.transparent);
                }
                option.setHandIconLeft((ImageView) option.findViewById(R.id.iv_lefthand));
                option.setHandIconRight((ImageView) option.findViewById(R.id.iv_righthand));
                option.setLabelLeft((TextView) option.findViewById(R.id.tvTitle));
                option.setLabelRight((TextView) option.findViewById(R.id.tvlefthand));
                option.setLabelCancel((TextView) option.findViewById(R.id.tvright));
                option.setContainer((ConstraintLayout) option.findViewById(R.id.cl_unit_bg));
                TextView cancel = (TextView) option.findViewById(R.id.tvCancel);
                RelativeLayout btnLeft = (RelativeLayout) option.findViewById(R.id.btn_lefthand);
                RelativeLayout btnRight = (RelativeLayout) option.findViewById(R.id.btn_righthand);
                cancel.setOnClickListener(option);
                btnLeft.setOnClickListener(option);
                btnRight.setOnClickListener(option);
                // Lazily create the shared settings store before reading from it
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                // If the store existed before this call, the existing instance is reused. The
                // theme stays null only when no store is available.
                UserSettingsStore themeStore = UserSettingsStore.instance;
                Integer theme;
                if (themeStore != null) {
                    theme = themeStore.getAppThemeStyle();
                } else {
                    theme = null;
                }
                // This repeats the lazy creation, which normally does nothing because the first
                // block has already set the instance.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore userStore = UserSettingsStore.instance;
                User activeUser = null;
                if (userStore != null) {
                    activeUser = userStore.getLoggedUser();
                }
                // The left icon is marked only when a logged-in user exists and the meter unit is
                // 0, and every other case marks the right icon. The unmarked icon uses the black
                // variant only when the theme is exactly 0, and the white variant otherwise,
                // including when the theme is null. For example, a user with unit 1 and theme 0
                // gets a black unmarked left icon and select_yes on the right.
                if (activeUser != null && activeUser.getMeterUnit() == 0) {
                    // Each icon is null-checked because its view may be missing from the layout.
                    if (option.getHandIconLeft() != null) {
                        option.getHandIconLeft().setImageResource(R.mipmap.select_yes);
                    }
                    if (theme != null && theme.intValue() == 0) {
                        if (option.getHandIconRight() != null) {
                            option.getHandIconRight().setImageResource(R.drawable.svg_select_no_black);
                        }
                    } else if (option.getHandIconRight() != null) {
                        option.getHandIconRight().setImageResource(R.drawable.svg_select_no_white);
                    }
                } else {
                    if (theme != null && theme.intValue() == 0) {
                        if (option.getHandIconLeft() != null) {
                            option.getHandIconLeft().setImageResource(R.drawable.svg_select_no_black);
                        }
                    } else if (option.getHandIconLeft() != null) {
                        option.getHandIconLeft().setImageResource(R.drawable.svg_select_no_white);
                    }
                    if (option.getHandIconRight() != null) {
                        option.getHandIconRight().setImageResource(R.mipmap.select_yes);
                    }
                }
                // Code 0 selects the RingOptionCallback branch that handles this chooser's answer.
                option.setOnDialogDataListener(new RingOptionCallback(owner, 0));
                return option;
            }
            case 8: {
                // This case uses the same structure as case 7 with the wear-direction layout and
                // container. The selection comes from getWearDirection instead of the user's meter
                // unit.
                HandPositionDialog option = new HandPositionDialog(owner.getContext(), R.style.bottom_dialog);
                option.setContentView(R.layout.dialog_select_waredirection);
                Window window = option.getWindow();
                if (window != null) {
                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 0;
                    params.width = -1;
                    params.height = -2;
                    window.setAttributes(params);
                    window.setGravity(android.view.Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(R.color.transparent);
                }
                option.setHandIconLeft((ImageView) option.findViewById(R.id.iv_lefthand));
                option.setHandIconRight((ImageView) option.findViewById(R.id.iv_righthand));
                option.setLabelLeft((TextView) option.findViewById(R.id.tvTitle));
                option.setLabelRight((TextView) option.findViewById(R.id.tvlefthand));
                option.setLabelCancel((TextView) option.findViewById(R.id.tvright));
                option.setContainer((ConstraintLayout) option.findViewById(R.id.cl_weardir_bg));
                TextView cancel = (TextView) option.findViewById(R.id.tvCancel);
                RelativeLayout btnLeft = (RelativeLayout) option.findViewById(R.id.btn_lefthand);
                RelativeLayout btnRight = (RelativeLayout) option.findViewById(R.id.btn_righthand);
                cancel.setOnClickListener(option);
                btnLeft.setOnClickListener(option);
                btnRight.setOnClickListener(option);
                // Lazily create the shared settings store before reading from it
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore themeStore = UserSettingsStore.instance;
                Integer theme;
                if (themeStore != null) {
                    theme = themeStore.getAppThemeStyle();
                } else {
                    theme = null;
                }
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore dirStore = UserSettingsStore.instance;
                Integer dir = null;
                if (dirStore != null) {
                    dir = dirStore.getWearDirection();
                }
                // A direction of exactly 0 marks the left icon, while null or any other value
                // marks the right icon. The black and white rule for the unmarked icon is the same
                // as in case 7.
                if (dir != null && dir.intValue() == 0) {
                    if (option.getHandIconLeft() != null) {
                        option.getHandIconLeft().setImageResource(R.mipmap.select_yes);
                    }
                    if (theme != null && theme.intValue() == 0) {
                        if (option.getHandIconRight() != null) {
                            option.getHandIconRight().setImageResource(R.drawable.svg_select_no_black);
                        }
                    } else if (option.getHandIconRight() != null) {
                        option.getHandIconRight().setImageResource(R.drawable.svg_select_no_white);
                    }
                } else {
                    if (theme != null && theme.intValue() == 0) {
                        if (option.getHandIconLeft() != null) {
                            option.getHandIconLeft().setImageResource(R.drawable.svg_select_no_black);
                        }
                    } else if (option.getHandIconLeft() != null) {
                        option.getHandIconLeft().setImageResource(R.drawable.svg_select_no_white);
                    }
                    if (option.getHandIconRight() != null) {
                        option.getHandIconRight().setImageResource(R.mipmap.select_yes);
                    }
                }
                // Code 4 routes this chooser's answer to the wear-direction handling in
                // RingOptionCallback.
                option.setOnDialogDataListener(new RingOptionCallback(owner, 4));
                return option;
            }
            case 9: {
                // This case reuses the four-option light layout ids inside the video control
                // layout, so the stored icons and labels line up with options 0 to 3.
                LightSelectDialog option = new LightSelectDialog(owner.getContext(), R.style.bottom_dialog);
                option.setContentView(R.layout.dialog_select_videocontrol);
                Window window = option.getWindow();
                if (window != null) {
                    android.view.WindowManager.LayoutParams params = window.getAttributes();
                    params.y = 0;
                    params.width = -1;
                    params.height = -2;
                    window.setAttributes(params);
                    window.setGravity(android.view.Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(R.color.transparent);
                }
                option.setOptionIcon0((ImageView) option.findViewById(R.id.iv_stronglight));
                option.setOptionIcon1((ImageView) option.findViewById(R.id.iv_softlight));
                option.setOptionIcon2((ImageView) option.findViewById(R.id.iv_minlight));
                option.setOptionIcon3((ImageView) option.findViewById(R.id.iv_closelight));
                TextView cancelView = (TextView) option.findViewById(R.id.tvCancel);
                option.setOptionLabel0((TextView) option.findViewById(R.id.tvTitle));
                option.setOptionLabel1((TextView) option.findViewById(R.id.tvSubTitle));
                option.setOptionLabel2((TextView) option.findViewById(R.id.tvStrong));
                option.setOptionLabel3((TextView) option.findViewById(R.id.tvsoft));
                option.setOptionLabel4((TextView) option.findViewById(R.id.tvmin));
                option.setOptionLabel5((TextView) option.findViewById(R.id.tvclose));
                // Here cancel is wired only if the view exists, so a layout without tvCancel still
                // builds. The four buttons below are used without a check and must be present.
                if (cancelView != null) {
                    cancelView.setOnClickListener(option);
                }
                option.setContainer((ConstraintLayout) option.findViewById(R.id.cl_videohid_bg));
                RelativeLayout btnStrong = (RelativeLayout) option.findViewById(R.id.btn_stronglight);
                RelativeLayout btnSoft = (RelativeLayout) option.findViewById(R.id.btn_softlight);
                RelativeLayout btnMin = (RelativeLayout) option.findViewById(R.id.btn_minlight);
                RelativeLayout btnClose = (RelativeLayout) option.findViewById(R.id.btn_close);
                btnStrong.setOnClickListener(option);
                btnSoft.setOnClickListener(option);
                btnMin.setOnClickListener(option);
                btnClose.setOnClickListener(option);
                // Options stay visible when the supported menu is not known yet
                SupportMenuBean bookMenu = SupportMenuChecker.getInstance().supportMenu;
                // The soft button is hidden only when the menu is known and reports no book
                // support. With a null menu, all four buttons stay visible.
                if (bookMenu != null && !bookMenu.isVideoHidAndroidBook()) {
                    btnSoft.setVisibility(View.GONE);
                }
                SupportMenuBean musicMenu = SupportMenuChecker.getInstance().supportMenu;
                // The min button follows the same rule, based on music support. The menu field is
                // read again here rather than reused from the previous read.
                if (musicMenu != null && !musicMenu.isVideoHidMusic()) {
                    btnMin.setVisibility(View.GONE);
                }
                // Code 3 tells VideoHidOptionCallback to handle the chooser's result, which is
                // separate from the tip-dialog codes 0 and 2.
                option.setOnDialogDataListener(new VideoHidOptionCallback(owner, 3));
                return option;
            }
            case 10: {
                DeviceOptionsFragment deviceOptionsFragment = owner;
                // The fragment's option list is rebuilt and stored first, and the adapter then
                // wraps the list that was just stored. Each call therefore replaces the fragment's
                // list as a side effect, not only when a dialog is built.
                deviceOptionsFragment.setOptionList(deviceOptionsFragment.buildOptionList());
                return new TRingDeviceOptionAdapter(owner.getOptionList());
            }
            case 11: {
                // Cases 11, 13 and 14 only set title and tip texts and attach no listener.
                // Whatever handles the confirmation must be attached by the code that receives the
                // dialog.
                ConfirmDialog shutdown = new ConfirmDialog(owner.getContext());
                shutdown.setTitleText(R.string.str_device_shutdown);
                shutdown.setTipsText(R.string.str_device_shutdown_tips);
                return shutdown;
            }
            case 12: {
                TipsDialog dialog = new TipsDialog(owner.getContext());
                dialog.setTipsText(R.string.ring_str_message_powerconsumptionalert_tips);
                dialog.setOnDialogListener(new VideoHidOptionCallback(owner, 2));
                return dialog;
            }
            case 13: {
                ConfirmDialog recover = new ConfirmDialog(owner.getContext());
                recover.setTitleText(R.string.str_recover);
                recover.setTipsText(R.string.str_device_recovery_tips);
                return recover;
            }
            case 14: {
                ConfirmDialog unbind = new ConfirmDialog(owner.getContext());
                unbind.setTitleText(R.string.str_ring_unbind);
                unbind.setTipsText(R.string.str_device_unbind_tips);
                return unbind;
            }
            case 15: {
                // Cases 15 and 16 are plain tip dialogs that differ only in text, and neither sets
                // a listener here.
                TipsDialog tipsDialog = new TipsDialog(owner.getContext());
                tipsDialog.setTipsText(R.string.str_disconnect_tips);
                return tipsDialog;
            }
            case 16: {
                TipsDialog tipsDialog = new TipsDialog(owner.getContext());
                tipsDialog.setTipsText(R.string.ring_item_lowbattery_tip);
                return tipsDialog;
            }
            case 0: {
                DeviceOptionsFragment deviceOptionsFragment = owner;
                // Case 0 returns a CallbackHandler bound to the fragment instead of a dialog, so
                // callers must know which type they asked for before casting the result.
                return new CallbackHandler(deviceOptionsFragment);
            }
        }
        // This is reached only for codes outside 0 to 16, because every listed case returns.
        return new LoadingDialog(owner.getContext());
    }
}
