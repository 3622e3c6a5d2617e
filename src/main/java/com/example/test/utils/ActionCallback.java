/*
 * Called by CheckboxSpan: onConfirm after checking, onCancel after unchecking.
 */
package com.example.test.utils;

/**
 * 自定义回调接口，用于处理复选框点击事件
 */
public interface ActionCallback {
    void onConfirm();
    void onCancel();
}
