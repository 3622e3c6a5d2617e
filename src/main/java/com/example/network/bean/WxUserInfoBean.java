package com.example.network.bean;

/**
 * The WeChat user profile reply.
 */
public class WxUserInfoBean {

}
