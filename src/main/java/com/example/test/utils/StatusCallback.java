/*
 * One callback carrying a status text and a completion flag.
 */
package com.example.test.utils;

/**
 * 状态回调接口
 */
public interface StatusCallback {
    void onStatusChanged(String status, boolean isComplete);
}
