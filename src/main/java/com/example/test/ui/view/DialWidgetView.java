/*
 * A composite view that inflates a fixed layout into itself, gathers the child views into binding,
 * and fails at construction if any is missing. setTimeDownType and setTimeUpType each set what one
 * side shows from an int type and remember that type. setContentColor recolours the texts and
 * redraws icons for the remembered types, so before either type setter has run it changes no
 * icons.
 */
package com.example.test.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.google.android.material.datepicker.c_2;

public class DialWidgetView extends ConstraintLayout {
    public final c_2 binding;
    public int downType;
    public int upType;

    public DialWidgetView(Context context) {
        this(context, null);
    }

    public DialWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = inflate(context, R.layout.view_dial_widget, this);
        // look up every child view; the first missing one is reported below
        int id = R.id.down_layout;
        // Each lookup runs only after the previous one found its view, and id is set just before
        // each lookup, so id ends on the first failure.
        LinearLayout downLayout = (LinearLayout) te_2.a(id, inflate);
        if (downLayout != null) {
            id = R.id.img_time_down;
            ImageView imgTimeDown = (ImageView) te_2.a(id, inflate);
            if (imgTimeDown != null) {
                id = R.id.img_time_up;
                ImageView imgTimeUp = (ImageView) te_2.a(id, inflate);
                if (imgTimeUp != null) {
                    id = R.id.time;
                    TextView time = (TextView) te_2.a(id, inflate);
                    if (time != null) {
                        id = R.id.time_down_content;
                        TextView timeDownContent = (TextView) te_2.a(id, inflate);
                        if (timeDownContent != null) {
                            id = R.id.time_up_content;
                            TextView timeUpContent = (TextView) te_2.a(id, inflate);
                            if (timeUpContent != null) {
                                id = R.id.up_layout;
                                LinearLayout upLayout = (LinearLayout) te_2.a(id, inflate);
                                if (upLayout != null) {
                                    binding = new c_2((ConstraintLayout) inflate, downLayout, imgTimeDown, imgTimeUp,
                                            time, timeDownContent, timeUpContent, upLayout);
                                    // This return is the only exit without the exception, and the
                                    // only place the final field binding is assigned.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        // Every setter dereferences binding, so the view is never built with binding left null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Decodes a new bitmap from the resource on every call; nothing is cached.
     */
    public final Bitmap decodeIcon(int id){
        return BitmapFactory.decodeResource(getContext().getResources(), id);
    }

    /**
     * Applies color to binding.e, binding.g and binding.f on every call, then redraws icons only
     * for sides whose type shows one.
     */
    public void setContentColor(int color){
        ((TextView) binding.e).setTextColor(color);

        ((TextView) binding.g).setTextColor(color);
        ((TextView) binding.f).setTextColor(color);
        // Types 0 and 1 skip the icon; 2 maps to ic_dial_sleep, 4 to ic_dial_hr, and any other
        // type above 1 to ic_dial_step, the same mapping the type setters use.
        if (upType > 1){
            if (upType == 2){
                ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_sleep));
            } else if (upType == 4){
                ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_hr));
            } else {
                ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_step));
            }
        }
        // Same check for downType, drawn into binding.c.
        if (downType > 1){
            if (downType == 2){
                ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_sleep));
            } else if (downType == 4){
                ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_hr));
            } else {
                ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_step));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTimeDownType(int type){
        // Stored before the branches so setContentColor can later pick the same icon.
        downType = type;
        // Type 0 sets binding.b INVISIBLE, keeping its space, and touches nothing else. Type 1
        // shows it with binding.c GONE and a fixed sample text. Types 2 and 4 use ic_dial_sleep
        // and ic_dial_hr. Every other value, including 3, 5 and negatives, falls through to
        // ic_dial_step with the text 0.
        if (type == 0){
            ((LinearLayout) binding.b).setVisibility(INVISIBLE);
        } else if (type == 1){
            ((LinearLayout) binding.b).setVisibility(VISIBLE);
            ((ImageView) binding.c).setVisibility(GONE);
            ((TextView) binding.f).setText("THU 06");
        } else if (type == 2){
            ((LinearLayout) binding.b).setVisibility(VISIBLE);
            ((ImageView) binding.c).setVisibility(VISIBLE);
            ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_sleep));
            ((TextView) binding.f).setText("00h00m");
        } else if (type == 4){
            ((LinearLayout) binding.b).setVisibility(VISIBLE);
            ((ImageView) binding.c).setVisibility(VISIBLE);
            ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_hr));
            ((TextView) binding.f).setText("080");
        } else {
            ((LinearLayout) binding.b).setVisibility(VISIBLE);
            ((ImageView) binding.c).setVisibility(VISIBLE);
            ((ImageView) binding.c).setImageBitmap(decodeIcon(R.mipmap.ic_dial_step));
            ((TextView) binding.f).setText("0");
        }
    }
    @SuppressLint("SetTextI18n")
    public void setTimeUpType(int type){
        upType = type;
        // Same mapping as setTimeDownType, applied to binding.h, binding.d and binding.g; for
        // example, type 3 shows binding.h with ic_dial_step and the text 0.
        if (type == 0){
            ((LinearLayout) binding.h).setVisibility(INVISIBLE);
        } else if (type == 1){
            ((LinearLayout) binding.h).setVisibility(VISIBLE);
            ((ImageView) binding.d).setVisibility(GONE);
            ((TextView) binding.g).setText("THU 06");
        } else if (type == 2){
            ((LinearLayout) binding.h).setVisibility(VISIBLE);
            ((ImageView) binding.d).setVisibility(VISIBLE);
            ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_sleep));
            ((TextView) binding.g).setText("00h00m");
        } else if (type == 4){
            ((LinearLayout) binding.h).setVisibility(VISIBLE);
            ((ImageView) binding.d).setVisibility(VISIBLE);
            ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_hr));
            ((TextView) binding.g).setText("080");
        } else {
            ((LinearLayout) binding.h).setVisibility(VISIBLE);
            ((ImageView) binding.d).setVisibility(VISIBLE);
            ((ImageView) binding.d).setImageBitmap(decodeIcon(R.mipmap.ic_dial_step));
            ((TextView) binding.g).setText("0");
        }
    }
}
