/*
 * Covers creating an account, binding, and resetting a password on AccountValidateActivity against
 * a local AppServer. The server's sentCode lets a test read the verification code it issued. Each
 * test starts with no stored token, so a token appearing proves a log-in made by that test. The
 * static helpers waitFor, first, signUp and logIn are also imported by ProfileTest: signUp makes
 * an account through UserApi with no screen, and logIn drives the real log-in screen and returns
 * the intent it started.
 */
package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.example.database.table.Devices;
import com.example.network.api.UserApi;
import com.example.network.base.HttpModel;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.SplashSelectActivity;
import com.example.test.ui.view.InputView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.CheckboxSpan;
import com.example.test.utils.UserSettingsStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import network.ApiHolder;
import reactive.Observable;
import server.AppServer;

/**
 * Registering and resetting a password on the account screen (AccountValidateActivity) with a
 * verification code that the server stand-in issues.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private AppServer server;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        // Cleared so checks for an empty or a newly set token see only this test's effects.
        AppUtils.getSharedInstance().removeKey("user_login_token");
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted
    }

    @After
    public void tearDown() {
        // Screens opened with Screens.open, as in the MainActivity test, are closed before the
        // server is stopped.
        Screens.closeAll();
        server.stop();
    }

    /**
     * Polls up to 100 times, each round sleeping 50 ms of wall time and running the main looper 50
     * ms ahead, about 5 s in all. The condition is evaluated once more for the final assertTrue,
     * so it must be safe to call repeatedly.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the value right after subscribing: the last item emitted before subscribe returned, or
     * null if nothing was emitted by then or the no-op error handler took an error.
     */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        observable.subscribe(value::set, e -> { });
        return value.get();
    }

    /** An account that the server stand-in keeps, made with the code it sent; its member id. */
    public static int signUp(AppServer server, UserApi api, String account, String password) {
        // Type 0 here, whereas LoginActivityTest asks with 1 before registering the same way.
        first(api.sendVerifyCode(account, 0));
        return Integer.parseInt(first(api.register(account, password, server.sentCode(account))).getResults().getMemberId());
    }

    /** Logs in on the log-in screen, as a user does; the app then holds the server's token. The screen it opens. */
    public static Intent logIn(String account, String password) throws InterruptedException {
        // Removed first so the wait below ends only on the token this log-in writes.
        AppUtils.getSharedInstance().removeKey("user_login_token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((InputView) login.findViewById(R.id.accountInput)).setText(account);
        ((InputView) login.findViewById(R.id.pwInput)).setText(password);
        TextView protocol = login.findViewById(R.id.tvReadProtocol);
        ((Spanned) protocol.getText()).getSpans(0, 1, CheckboxSpan.class)[0].onClick(protocol);
        // Clicked after the agreement span over the protocol text is ticked.
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> !AppUtils.getSharedInstance().getLoginToken().isEmpty());
        // Reset as ProfileTest.pick does, so the caller's first throttled click after log-in is
        // not ignored.
        AppUtils.lastSyncTime = 0L;
        Intent next = shadowOf(login).getNextStartedActivity();
        // Cleared so the shadow no longer offers this intent; the caller receives it as the return
        // value.
        shadowOf(login).clearNextStartedActivities();
        return next;
    }

    private AccountValidateActivity open(Intent intent) {
        return Robolectric.buildActivity(AccountValidateActivity.class, intent).setup().get();
    }

    private static InputView input(AccountValidateActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns once the server recorded a code for the account or any toast appeared, covering both
     * a sent code and a refusal; fails if neither happens.
     */
    private void askCode(AccountValidateActivity activity, String account) throws InterruptedException {
        input(activity, R.id.accountIv).setText(account);
        input(activity, R.id.verifyCodeIv).itemTxtActionTv.performClick();
        waitFor(() -> server.sentCode(account) != null || ShadowToast.getLatestToast() != null);
    }

    /**
     * Clicks the first CheckboxSpan covering the first character of the protocol text; the [0]
     * index throws if there is none.
     */
    private static void tickAgreement(AccountValidateActivity activity) {
        TextView protocol = activity.findViewById(R.id.tvReadProtocol);
        ((Spanned) protocol.getText()).getSpans(0, 1, CheckboxSpan.class)[0].onClick(protocol);
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() throws Exception {
        SplashSelectActivity splash = Robolectric.buildActivity(SplashSelectActivity.class).setup().get();
        splash.findViewById(R.id.btnRegister).performClick();
        AccountValidateActivity activity = open(shadowOf(splash).getNextStartedActivity());

        askCode(activity, "cy@example.org");
        String code = server.sentCode("cy@example.org");
        assertNotNull(code);
        input(activity, R.id.verifyCodeIv).setText(code);
        input(activity, R.id.pwIv).setText("secret3");
        input(activity, R.id.pwAgainIv).setText("secret3");
        // The button is already enabled before the agreement is ticked.
        assertTrue(activity.findViewById(R.id.btnRegister).isEnabled());
        tickAgreement(activity);
        activity.findViewById(R.id.btnRegister).performClick();
        // The token appearing shows that registering also logged the app in.
        waitFor(() -> !AppUtils.getSharedInstance().getLoginToken().isEmpty());

        // The password set on the screen is the one the server accepts: a direct log-in is
        // answered with code 0.
        assertEquals(0, first(api.login("cy@example.org", "secret3")).getCode());
    }

    @Test
    public void differentRepeatedPasswordIsRefusedAndRegistersNothing() throws Exception {
        // Opened straight from an intent with select_type 0 instead of through the splash screen.
        AccountValidateActivity activity = open(new Intent().putExtra("select_type", 0));
        askCode(activity, "gil@example.org");
        input(activity, R.id.verifyCodeIv).setText(server.sentCode("gil@example.org"));
        input(activity, R.id.pwIv).setText("secret4");
        input(activity, R.id.pwAgainIv).setText("secret5");
        tickAgreement(activity);
        activity.findViewById(R.id.btnRegister).performClick();
        // Any toast ends the wait; the next line checks that it is str_pw_diff.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.str_pw_diff), ShadowToast.getTextOfLatestToast());
        // 1010 is what a log-in to an account that was never created returns, the same code
        // ProfileTest expects after deleting one.
        assertEquals(1010, first(api.login("gil@example.org", "secret4")).getCode());
    }

    /** The bind page checks the repeated password too: two different ones create no account. */
    @Test
    public void bindPageRefusesADifferentRepeatedPassword() throws Exception {
        AccountValidateActivity activity = open(new Intent().putExtra("select_type", 1));
        askCode(activity, "hugo@example.org");
        input(activity, R.id.verifyCodeIv).setText(server.sentCode("hugo@example.org"));
        input(activity, R.id.pwIv).setText("secret4");
        input(activity, R.id.pwAgainIv).setText("secret5");
        // No agreement is ticked on this page before the click.
        activity.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.str_pw_diff), ShadowToast.getTextOfLatestToast());
        assertEquals(1010, first(api.login("hugo@example.org", "secret4")).getCode());
    }

    /** Log-in opens a watch's main screen with is_need_info: it loads the server's profile though the personal-info switch is off. */
    @Test
    public void loginLoadsTheProfileThoughThePersonalInfoSwitchIsOff() throws Exception {
        int member = signUp(server, api, "hal@example.org", "pw");
        UserSettingsStore store = AppUtils.getSharedInstance();
        // Keys are prefixed by the member id, so for member 5 this writes "5setting_privacy"; the
        // JSON sets isPerson to "0".
        store.saveValue("[{\"paraName\":\"isPerson\",\"paraValue\":\"0\"}]", member + "setting_privacy");
        Devices watch = new Devices();
        watch.setMacAddress("AA:BB:CC:DD:EE:07");
        // A device stored as bound to this member, under the same member-id prefix.
        store.saveValue(watch, member + "device_info_bound");
        Intent next = logIn("hal@example.org", "pw");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Opened with the very intent log-in produced, so its extras reach MainActivity.
        Screens.open(MainActivity.class, next);
        // Polls the stored logged user until its name equals the account string.
        waitFor(() -> "hal@example.org".equals(store.getLoggedUser().getName()));
    }

    @Test
    public void forgottenPasswordIsResetAndTheOldOneRefused() throws Exception {
        signUp(server, api, "di@example.org", "old-pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link starts AccountValidateActivity, whose intent is taken from the
        // log-in screen's shadow.
        login.findViewById(R.id.tvForgetPw).performClick();
        AccountValidateActivity activity = open(shadowOf(login).getNextStartedActivity());

        askCode(activity, "di@example.org");
        input(activity, R.id.verifyCodeIv).setText(server.sentCode("di@example.org"));
        input(activity, R.id.pwIv).setText("new-pw");
        input(activity, R.id.pwAgainIv).setText("new-pw");
        // Resetting is submitted without any agreement tick.
        activity.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> activity.getString(R.string.str_reset_pw_success).equals(ShadowToast.getTextOfLatestToast()));

        // The old password is only checked as refused (isSuccess false), not for a particular
        // code.
        assertFalse(first(api.login("di@example.org", "old-pw")).isSuccess());
        assertEquals(0, first(api.login("di@example.org", "new-pw")).getCode());
    }

    @Test
    public void takenAccountGetsNoCodeAndAWrongCodeRegistersNothing() throws Exception {
        signUp(server, api, "ed@example.org", "pw");
        Intent intent = new Intent().putExtra("select_type", 0);

        AccountValidateActivity taken = open(intent);
        askCode(taken, "ed@example.org");
        waitFor(() -> taken.getString(R.string.str_account_exist).equals(ShadowToast.getTextOfLatestToast()));
        // The taken account gets a refusal toast, and the server records no code for it.
        assertEquals(null, server.sentCode("ed@example.org"));

        // Reset so the next askCode, which ends on any toast, cannot return early on the
        // str_account_exist toast left by the first screen.
        ShadowToast.reset();
        // The same intent is reused for a second screen instance.
        AccountValidateActivity fresh = open(intent);
        askCode(fresh, "fay@example.org");
        // Types a code sure to differ from the one sent: if the server sent "000000" this types
        // "111111", otherwise "000000".
        input(fresh, R.id.verifyCodeIv).setText("000000".equals(server.sentCode("fay@example.org")) ? "111111" : "000000");
        input(fresh, R.id.pwIv).setText("pw");
        input(fresh, R.id.pwAgainIv).setText("pw");
        tickAgreement(fresh);
        fresh.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fresh.getString(R.string.str_verify_error), ShadowToast.getTextOfLatestToast());
        // No token and a 1010 log-in: the wrong code created no account.
        assertTrue(AppUtils.getSharedInstance().getLoginToken().isEmpty());
        assertEquals(1010, first(api.login("fay@example.org", "pw")).getCode());
    }
}
