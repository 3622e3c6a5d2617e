// Stand-in for the WeChat Open SDK's request base (com.tencent.mm.opensdk:wechat-sdk-android, an AAR).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
