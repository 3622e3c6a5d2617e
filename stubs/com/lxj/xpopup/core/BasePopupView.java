// Stand-in for XPopup's popup base (com.github.li-xiaojun:XPopup, a JitPack AAR): a view shown in its
// own transparent Dialog over the activity. Names the app's code uses: a = the settings, e = the
// state, g = has focus handling, j = the dialog, h() = builds the content, j() = takes focus.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout implements LifecycleObserver {
    public PopupInfo a;
    public PopupStatus e = PopupStatus.Dismiss;
    public boolean g = true;
    public Dialog j;
    private boolean contentBuilt;

    public BasePopupView(Context context) {
        super(context);
        // The dimmed background is always set here, whatever hasShadowBg holds, unlike the
        // library, where that setting decides whether the shadow is drawn.
        setBackgroundColor(Color.parseColor("#7F000000"));
        setOnClickListener(v -> {
            if (a == null || Boolean.TRUE.equals(a.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
    }

    /** Adds the popup's own content once. */
    public void h() {
        if (contentBuilt) {
            return;
        }
        contentBuilt = true;
        View content = createContent();
        if (content != null) {
            content.setClickable(true);
            addView(content, contentLayoutParams());
        }
        onCreate();
    }

    /** The popup's content view; subclasses build it. */
    protected View createContent() {
        return null;
    }

    /** The content view the popup shows, once it has been added. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    protected void onCreate() {
    }

    public void j() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Window getHostWindow() {
        return j == null ? null : j.getWindow();
    }

    public BasePopupView show() {
        if (a == null) {
            a = new PopupInfo();
        }
        h();
        if (j == null) {
            j = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            j.setCancelable(Boolean.TRUE.equals(a.isDismissOnBackPressed));
            j.setOnDismissListener(d -> {
                e = PopupStatus.Dismiss;
                onDismiss();
            });
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        j.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (j.getWindow() != null) {
            j.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Activity activity = getActivity();
        if (activity == null || !activity.isFinishing()) {
            e = PopupStatus.Showing;
            j.show();
            e = PopupStatus.Show;
            if (g) {
                j();
            }
            onShow();
        }
        return this;
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Dismissal here is immediate, with no closing animation, and isDestroyOnDismiss is never
     * read, unlike the library, which animates out first and releases the popup afterwards when
     * that flag is set.
     */
    public void dismiss() {
        if (e == PopupStatus.Dismiss || e == PopupStatus.Dismissing) {
            return;
        }
        e = PopupStatus.Dismissing;
        if (j != null && j.isShowing()) {
            j.dismiss();
        }
        e = PopupStatus.Dismiss;
    }

    public boolean isShow() {
        return e != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return e == PopupStatus.Dismiss;
    }

    public PopupStatus getPopupStatus() {
        return e;
    }
}
