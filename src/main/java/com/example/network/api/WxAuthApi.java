/*
 * Sends appid, secret, code and grant_type to oauth2/access_token for an auth result, and a token
 * with openid to userinfo for a profile; unlike the other interfaces, replies are bare beans with
 * no HttpModel wrapper.
 */
package com.example.network.api;

import com.example.network.bean.WxAuthInfoBean;
import com.example.network.bean.WxUserInfoBean;

import reactive.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WxAuthApi {

    /**
     * 获取微信授权信息
     */
    @GET("oauth2/access_token")
    Observable<WxAuthInfoBean.AuthInfo> authWx(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * 获取微信用户信息
     */
    @GET("userinfo")
    Observable<WxUserInfoBean> getWxUserInfo(@Query("access_token") String token, @Query("openid") String openId);
}
