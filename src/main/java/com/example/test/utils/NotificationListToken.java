/*
 * Package-private, so only code in this package can name or instantiate this token.
 */
package com.example.test.utils;

import com.example.test.ui.device.model.NotificationInfo;

import java.util.List;

import ke.a_2;

/**
 * List<NotificationInfo> 的泛型类型标记
 */
class NotificationListToken extends a_2<List<NotificationInfo>> {
    public NotificationListToken() {}
}
