package com.belsara.xkllmagent.utils;

/**
 * 语音 SDK 的公共小工具。
 */
public final class Utils {

    private Utils() {
    }

    /** 带错误码的提示，例如 "启动识别（错误码：240068）"。 */
    public static String getMsgWithErrorCode(int code, String action) {
        return action + "（错误码：" + code + "）";
    }
}
