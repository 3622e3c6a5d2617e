/*
 * Turns the first character of a text into a clickable checkbox: each click flips the flag held in
 * the state object, puts the matching icon span over range 0..1, sets the text again and then
 * reports the new state through onConfirm or onCancel.
 */
package com.example.test.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.example.test.R;
import com.example.test.ui.XXBaseActivity;

/**
 * 自定义 ClickableSpan 类，用于处理复选框点击事件
 */
public final class CheckboxSpan extends ClickableSpan {
    public final androidx.appcompat.app.m0_2 checkState;
    public final XXBaseActivity activity;
    public final TextView textView;
    public final ActionCallback callback;

    public CheckboxSpan(androidx.appcompat.app.m0_2 state, XXBaseActivity xXBaseActivity, TextView textView, ActionCallback actionCallback) {
        this.checkState = state;
        this.activity = xXBaseActivity;
        this.textView = textView;
        this.callback = actionCallback;
    }

    /**
     * Clicks arrive only if the TextView has a movement method such as LinkMovementMethod.
     */
    @Override
    public final void onClick(View widget) {
        // 获取现有状态，切换为当前状态，然后赋值给当前状态
        this.checkState.a = !this.checkState.a;
        ActionCallback callback = this.callback;
        TextView textView = this.textView;
        XXBaseActivity activity = this.activity;
        // The builder must already hold a placeholder character at index 0, or setSpan over 0..1
        // throws.
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) this.checkState.b;
        if (this.checkState.a) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the callback runs only after the TextView shows
            // the new icon.
            spannableStringBuilder.setSpan(new CenteredImageSpan(activity, R.mipmap.ic_checkbox_select, ImageSpan.ALIGN_CENTER), 0, 1, 33);
            textView.setText(spannableStringBuilder);
            callback.onConfirm();
        } else {
            int iconRes = R.mipmap.ic_checkbox_unselect;
            spannableStringBuilder.setSpan(new CenteredImageSpan(activity, iconRes, ImageSpan.ALIGN_CENTER), 0, 1, 33);
            textView.setText(spannableStringBuilder);
            callback.onCancel();
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // White, non-underlined text replaces ClickableSpan's default link colour and underline.
        textPaint.setColor(Color.WHITE);
        textPaint.setUnderlineText(false);
    }
}
