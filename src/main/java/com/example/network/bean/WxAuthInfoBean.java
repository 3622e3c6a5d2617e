package com.example.network.bean;

/**
 * Replies of WeChat's sign-in.
 */
public class WxAuthInfoBean {

    /**
     * The access-token reply.
     */
    public static class AuthInfo {
    }
}
