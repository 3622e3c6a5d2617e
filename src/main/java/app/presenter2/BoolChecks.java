/*
 * Null-tolerant checks: isTrueValue is true only for the Integer 1, and isMatchingOrEmpty treats a
 * null or empty expected as matching anything.
 */
package app.presenter2;

import android.text.TextUtils;

public abstract class BoolChecks {
    public static boolean isTrueValue(Integer value) {
        return value != null && value == 1;
    }

    public static boolean isMatchingOrEmpty(String actual, String expected) {

        // 如果 expected 是空，直接返回 true
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        // 使用 equals 方法比较字符串
        return expected.equals(actual);
    }

}
