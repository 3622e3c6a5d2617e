package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

import java.io.IOException;

/**
 * 云存储接口的结果回调：success 收到原始响应体，failed 收到失败原因。
 */
public interface NetCallback {
    void success(String data) throws IOException;

    void failed(Exception error);
}
