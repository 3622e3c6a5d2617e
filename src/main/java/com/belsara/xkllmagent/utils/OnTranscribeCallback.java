package com.belsara.xkllmagent.utils;

import java.io.IOException;

/**
 * MeetingApi turns onSuccess phrases into JSON and wraps onFailed messages in an Exception.
 */
public interface OnTranscribeCallback {
    /**
     * 转写成功时的回调
     *
     * @param response 转写结果数据
     */
    void onSuccess(Speech2TextApi.TranscriptionResponse response) throws IOException;

    /**
     * 转写失败时的回调
     *
     * @param message 错误信息
     */
    void onFailed(String message);
}
