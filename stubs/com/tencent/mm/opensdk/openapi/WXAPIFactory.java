// Stand-in for the WeChat Open SDK's factory (com.tencent.mm.opensdk:wechat-sdk-android, an AAR).
// A sign-in service is not rebuilt: the handle reports WeChat as absent and hands no intent on.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }
}
