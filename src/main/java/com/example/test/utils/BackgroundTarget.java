/*
 * Puts a loaded image onto a ConstraintLayout as its background: each of the three overridden
 * callbacks hands its drawable to setBackground on the stored layout.
 */
package com.example.test.utils;

import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 自定义目标类，用于把加载到的图片设置为 ConstraintLayout 的背景
 */
public final class BackgroundTarget extends k5.e_2 {
    public final ConstraintLayout layout;
    public final int mode;

    public BackgroundTarget(ConstraintLayout layout, int mode) {
        // The layout also goes to the superclass constructor; this class keeps its own reference
        // for the callbacks.
        super(layout);
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void b(Object resource) {
        // Both branches run the same code, so the mode value does not change the result.
        switch (this.mode) {
            case 0: {
                // The resource must be a Drawable, otherwise this cast throws ClassCastException.
                Drawable drawable = (Drawable) resource;
                this.layout.setBackground(drawable);
                return;
            }
            default: {
                Drawable drawable = (Drawable) resource;
                this.layout.setBackground(drawable);
                return;
            }
        }
    }

    @Override
    public final void d(Drawable drawable) {
        switch (this.mode) {
            case 0:
                this.layout.setBackground(drawable);
                return;
            default:
                this.layout.setBackground(drawable);
                return;
        }
    }

    @Override
    public final void i(Drawable drawable) {
        switch (this.mode) {
            case 0:
                this.layout.setBackground(drawable);
                return;
            default:
                this.layout.setBackground(drawable);
                return;
        }
    }
}
