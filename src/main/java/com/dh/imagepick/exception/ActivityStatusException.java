/*
 * Exception with a fixed message telling callers to check the activity's status before using image
 * picking.
 */
package com.dh.imagepick.exception;

/**
 * 错误状态异常
 */
public final class ActivityStatusException extends BaseException {

    /**
     * 错误状态异常
     */
    public ActivityStatusException() {
        super("activity is destroyed or in a error status check your current activity status before use imagePick");
    }
}
