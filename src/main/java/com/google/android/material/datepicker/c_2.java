package com.google.android.material.datepicker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of view_dial_widget, the dial preview's widget slots: a is the root, b and h the
 * lower and upper slot, c and d their icons, e the time, f and g the lower and upper slot's text.
 */
public final class c_2 {
    public final ConstraintLayout a;
    public final LinearLayout b;
    public final ImageView c;
    public final ImageView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final LinearLayout h;

    public c_2(ConstraintLayout root, LinearLayout downLayout, ImageView imgTimeDown, ImageView imgTimeUp,
               TextView time, TextView timeDownContent, TextView timeUpContent, LinearLayout upLayout) {
        this.a = root;
        this.b = downLayout;
        this.c = imgTimeDown;
        this.d = imgTimeUp;
        this.e = time;
        this.f = timeDownContent;
        this.g = timeUpContent;
        this.h = upLayout;
    }
}
