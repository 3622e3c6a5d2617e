// Stand-in for com.google.android.material (BottomSheetDialog): a dialog whose content sits in a sheet
// (id design_bottom_sheet) with a BottomSheetBehavior inside a CoordinatorLayout; touching outside cancels.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.app.Dialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Setting the behavior to STATE_HIDDEN here only hides the sheet, while the library's dialog
 * cancels itself when its sheet becomes hidden.
 */
public class BottomSheetDialog extends Dialog {
    private BottomSheetBehavior<FrameLayout> behavior;
    private boolean cancelable = true;

    public BottomSheetDialog(Context context) {
        super(context);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(wrap(LayoutInflater.from(getContext()).inflate(layoutResId, null, false)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrap(view));
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    private View wrap(View content) {
        CoordinatorLayout coordinator = new CoordinatorLayout(getContext());
        View outside = new View(getContext());
        outside.setOnClickListener(v -> {
            // Outside taps cancel whenever the dialog is cancelable; setCanceledOnTouchOutside is
            // not consulted, unlike the library.
            if (cancelable && isShowing()) cancel();
        });
        coordinator.addView(outside, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout sheet = new FrameLayout(getContext());
        sheet.setId(com.google.android.material.R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        behavior = new BottomSheetBehavior<>();
        behavior.setHideable(true);
        lp.setBehavior(behavior);
        coordinator.addView(sheet, lp);
        sheet.addView(content);
        return coordinator;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        // Null until a content view is set, whereas the library builds the sheet and behavior on
        // demand here.
        return behavior;
    }
}
