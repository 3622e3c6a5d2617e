/*
 * Drives the log-in screen end to end against a local AppServer. The account is first created over
 * UserApi, using the code the server reports sending, and the stored token is removed. The test
 * then fills the screen's fields, ticks the agreement span and presses the button as a user would.
 * It polls the shared settings store until a token appears, then checks which screen the activity
 * started next.
 */
package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import com.example.network.api.UserApi;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.ui.view.InputView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.CheckboxSpan;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import network.ApiHolder;
import server.AppServer;

/**
 * Logging in on the log-in screen through its presenter and the server stand-in: with an empty
 * account the button stays off; a registered account and its password store the server's token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodAccountStoresTheTokenAndEmptyAccountIsRefused() throws Exception {
        server = AppServer.start(0);
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        // The reply is ignored; the register call below relies on the code the server recorded for
        // this address.
        api.sendVerifyCode("bo@example.org", 1).subscribe(reply -> { });
        api.register("bo@example.org", "secret2", server.sentCode("bo@example.org")).subscribe(reply -> { });
        // Removed so the polling loop below can only end on a token written by this log-in, not
        // one left by an earlier test.
        AppUtils.getSharedInstance().removeKey("user_login_token");
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InputView account = activity.findViewById(R.id.accountInput);
        InputView password = activity.findViewById(R.id.pwInput);
        Button login = activity.findViewById(R.id.btnLogin);
        TextView protocol = activity.findViewById(R.id.tvReadProtocol);

        // Password typed while the account is still empty: the button must stay disabled.
        password.setText("secret2");
        assertFalse(login.isEnabled());
        account.setText("bo@example.org");
        password.setText("secret2");
        assertTrue(login.isEnabled());

        ((Spanned) protocol.getText()).getSpans(0, 1, CheckboxSpan.class)[0].onClick(protocol);
        // The agreement span was ticked on the line above, so this click starts the log-in.
        login.performClick();
        // Polls at most 100 times, each round sleeping 50 ms and advancing the main looper 50 ms,
        // about 5 s in all; the loop ends silently and the next assertion reports a timeout.
        for (int i = 0; i < 100 && AppUtils.getSharedInstance().getLoginToken().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertFalse(AppUtils.getSharedInstance().getLoginToken().isEmpty());
        // The next started activity is read from the log-in activity's shadow.
        assertEquals(TRingDeviceScanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
