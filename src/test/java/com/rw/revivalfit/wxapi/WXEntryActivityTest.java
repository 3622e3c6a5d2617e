/*
 * Builds WXEntryActivity with an empty intent and feeds SendAuth responses straight to onResp. A
 * failed one must toast the login failure and finish. A successful one must post its code on the
 * default EventBus and finish.
 */
package com.rw.revivalfit.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.test.R;
import com.example.test.ui.model.EventBusBeans;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's call back into the app: the sign-in service is a stand-in that reports WeChat absent,
 * so the intent is not WeChat's; what WeChat would answer reaches onResp.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Collects codes posted while this test object is registered on the default EventBus.
     */
    private final List<String> codes = new ArrayList<>();

    @Subscribe
    public void onWxCode(EventBusBeans.WxCode code) {
        codes.add(code.code);
    }

    @Test
    public void refusedSignInShowsTheLoginFailureAndAGrantedOneHandsOnTheCode() {
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // WeChat is reported not installed, so the responses below are handed in directly.
        assertEquals(false, refused.getWxApi().getValue().isWXAppInstalled());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // -2 is the WeChat SDK's user-cancel error code.
        cancelled.errCode = -2;
        refused.onResp(cancelled);
        assertEquals(refused.getString(R.string.str_login_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // Registered only now, so codes holds only what the granted response posts.
        EventBus.getDefault().register(this);
        try {
            WXEntryActivity granted = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
            SendAuth.Resp ok = new SendAuth.Resp();
            // errCode stays at its default 0, a success, so the code is passed on.
            ok.code = "wx-code-1";
            granted.onResp(ok);
            assertEquals(List.of("wx-code-1"), codes);
            assertTrue(granted.isFinishing());
        } finally {
            // Unregistering in finally keeps this object off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
