package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

/**
 * 云存储接口响应的公共外壳：业务码 code（200 为成功）与提示 msg。
 */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", msg='" + msg + "'}";
    }
}
