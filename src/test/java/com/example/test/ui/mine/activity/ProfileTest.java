/*
 * Exercises the signed-in user's screens against a local AppServer. Each test creates an account
 * through UserApi and logs in through the real log-in screen with RegisterTest's helpers. It then
 * drives one screen and checks up to three places: the local UserSettingsStore, the server's copy
 * read back through UserRequest, and the screen built again. Pickers are built from the intent
 * that PersonalActivity started, so their result returns to that same PersonalActivity instance.
 * Saving with icRight finishes the profile screen, and waitFor polls for that before the server
 * copy is read.
 */
package com.example.test.ui.mine.activity;

import static com.example.test.ui.mine.activity.RegisterTest.first;
import static com.example.test.ui.mine.activity.RegisterTest.logIn;
import static com.example.test.ui.mine.activity.RegisterTest.signUp;
import static com.example.test.ui.mine.activity.RegisterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.example.network.api.UserApi;
import com.example.network.bean.UserInfoBean;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.SplashSelectActivity;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.InputView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.contrarywind.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.request.UserRequest;
import network.ApiHolder;
import server.AppServer;

/**
 * The logged-in user's pages: the profile (PersonalActivity with InputActivity), feedback, and
 * logging out on the account safety page, each through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppServer server;
    /**
     * Used only to create accounts and to try log-ins; saved profile data is read back through
     * UserRequest.INSTANCE instead.
     */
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
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameChangeIsSavedLocallyAndOnTheServerAndShownOnReopening() throws Exception {
        signUp(server, api, "gus@example.org", "pw");
        logIn("gus@example.org", "pw");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.nickNameAv).performClick();
        // Built from the intent the row click started, so the typed name returns to this
        // PersonalActivity.
        InputActivity input = Robolectric.buildActivity(InputActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.editEt)).setText("Gus");
        // Confirms the input screen only; the profile goes to the server with the profile screen's
        // own icRight click below.
        input.findViewById(R.id.icRight).performClick();

        personal.findViewById(R.id.icRight).performClick();
        // Polls, for about 5 s at most, until the save click finishes the profile screen; only
        // then are the local and server copies compared.
        waitFor(personal::isFinishing);

        assertEquals("Gus", UserSettingsStore.getInstance().getLoggedUser().getName());
        // first() returns null when nothing was emitted by the time subscribe returned, and this
        // chain then fails with a NullPointerException instead of a mismatch.
        assertEquals("Gus", first(UserRequest.INSTANCE.getApi().getUserInfo()).getResults().getName());
        PersonalActivity reopened = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("Gus", ((ActionItemView) reopened.findViewById(R.id.nickNameAv)).getHintStr());
    }

    @Test
    public void birthdayPickedOnTheDatePickerIsSavedInSecondsAndShown() throws Exception {
        signUp(server, api, "may@example.org", "pw");
        logIn("may@example.org", "pw");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.birthdayAv).performClick();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        List<WheelView> wheels = new ArrayList<>();
        collectWheels((ViewGroup) select.getRootView(), WheelView.class, wheels);
        // Wheel rows for 1985/05/20: year row 1985 − 1900 = 85, month row 4 (January is row 0),
        // day row 20 − 1 = 19.
        int[] rows = {1985 - 1900, 4, 20 - 1}; // the years start at 1900
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setCurrentItem(rows[i]);
            wheels.get(i).e.d(rows[i]);
        }
        select.findViewById(R.id.sureBtn).performClick();
        // The row's hint already shows the date once the picker is confirmed, before any save.
        assertEquals("1985/05/20", ((ActionItemView) personal.findViewById(R.id.birthdayAv)).getHintStr());

        personal.findViewById(R.id.icRight).performClick();
        waitFor(personal::isFinishing);
        String seconds = first(UserRequest.INSTANCE.getApi().getUserInfo()).getResults().getBirthday();
        // The birthday comes back as a decimal string of seconds; times 1000 gives the
        // milliseconds SimpleDateFormat takes, formatted in the default time zone.
        assertEquals("1985/05/20", new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(Long.parseLong(seconds) * 1000));
    }

    @Test
    public void sexHeightAndWeightPickedOnTheWheelsAreSavedLocallyAndOnTheServer() throws Exception {
        signUp(server, api, "ned@example.org", "pw");
        logIn("ned@example.org", "pw");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Sex wheel row 1, which the checks below show displayed as str_woman and stored as 2.
        pick(personal, R.id.sexAv, 1);
        // Value 180 − 60 = 120, which the screen saves as a height of 180: the wheel counts from
        // 60.
        pick(personal, R.id.heightAv, 180 - 60);
        // Weight uses two wheels: 70 − 20 = 50 on the first and 5 on the second, saved as 70.5.
        pick(personal, R.id.weightAv, 70 - 20, 5);
        assertEquals(personal.getString(R.string.str_woman), ((ActionItemView) personal.findViewById(R.id.sexAv)).getHintStr());

        personal.findViewById(R.id.icRight).performClick();
        waitFor(personal::isFinishing);
        assertEquals(2, UserSettingsStore.getInstance().getLoggedUser().getSex());
        UserInfoBean onServer = first(UserRequest.INSTANCE.getApi().getUserInfo()).getResults();
        assertEquals(2, onServer.getSex());
        assertEquals(180.0, onServer.getHeight(), 0.01);
        assertEquals(70.5, onServer.getWeight(), 0.01);
        PersonalActivity reopened = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Only the prefix is checked, so any text following the number on the row does not matter.
        assertTrue(((ActionItemView) reopened.findViewById(R.id.weightAv)).getHintStr().startsWith("70.5"));
    }

    @Test
    public void confirmingTheWheelUnturnedKeepsTheSavedValue() throws Exception {
        signUp(server, api, "ole@example.org", "pw");
        logIn("ole@example.org", "pw");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        pick(personal, R.id.heightAv, 175 - 60);
        // No rows are passed, so the loop turns nothing and this only confirms; the hint must
        // still start with the 175 from the first pick.
        pick(personal, R.id.heightAv);
        assertTrue(((ActionItemView) personal.findViewById(R.id.heightAv)).getHintStr().startsWith("175"));
    }

    /** Opens the picker from the profile entry, turns its wheels to the rows given and confirms. */
    private static void pick(PersonalActivity personal, int entry, int... rows) {
        AppUtils.lastSyncTime = 0L; // the profile takes one click in 1200 ms
        personal.findViewById(entry).performClick();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        // Wheels are listed in layout order, so rows[0] goes to the first picker found, rows[1] to
        // the next; wheels beyond the rows given keep their values.
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels((ViewGroup) select.getRootView(), NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = wheels.get(i);
            // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
            // called by hand through the shadow, with the previous value kept here as its old
            // value.
            int old = wheel.getValue();
            wheel.setValue(rows[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, rows[i]);
        }
        select.findViewById(R.id.sureBtn).performClick();
    }

    /**
     * Depth-first walk of the view tree in child order, appending each view of the given type. A
     * matching view is not searched further, and a tree with no match leaves the list empty. Also
     * used by SelectActivityTest.
     */
    static <T> void collectWheels(ViewGroup group, Class<T> type, List<T> wheels) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                wheels.add(type.cast(group.getChildAt(i)));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collectWheels((ViewGroup) group.getChildAt(i), type, wheels);
            }
        }
    }

    @Test
    public void feedbackNeedsTheQuestionAndReachesTheServer() throws Exception {
        signUp(server, api, "hal@example.org", "pw");
        logIn("hal@example.org", "pw");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.contactEt)).setText("hal@example.org");
        // Commit with a contact but no question text: the screen shows str_your_question and
        // nothing reaches the server.
        feedback.findViewById(R.id.commit).performClick();
        assertEquals(feedback.getString(R.string.str_your_question), ShadowToast.getTextOfLatestToast());
        assertTrue(server.receivedFeedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.feedbackContent)).setText("The ring loses its charge");
        feedback.findViewById(R.id.commit).performClick();
        // Polls for the success toast text itself, so the earlier str_your_question toast cannot
        // end the wait.
        waitFor(() -> feedback.getString(R.string.str_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the only feedback this test sends; each is read by its desc and contact
        // fields.
        assertEquals("The ring loses its charge", server.receivedFeedback().get(0).get("desc").getAsString());
        assertEquals("hal@example.org", server.receivedFeedback().get(0).get("contact").getAsString());
    }

    /**
     * Builds AccountSafeActivity, clicks the given row, and builds AccountValidateActivity from
     * the intent that click started.
     */
    private static AccountValidateActivity openFromAccountSafety(int entry) {
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(entry).performClick();
        return Robolectric.buildActivity(AccountValidateActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
    }

    private static void type(AccountValidateActivity activity, int id, String text) {
        ((InputView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndEndsTheSession() throws Exception {
        signUp(server, api, "joy@example.org", "old-pw");
        logIn("joy@example.org", "old-pw");
        AccountValidateActivity change = openFromAccountSafety(R.id.updatePwAv);
        // pwIv takes the old password; the new one goes into both pwAgainIv and pwNewAgainIv.
        type(change, R.id.pwIv, "not-it");
        type(change, R.id.pwAgainIv, "new-pw");
        type(change, R.id.pwNewAgainIv, "new-pw");
        change.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> change.getString(R.string.str_old_pw_error).equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is corrected; the two new-password fields keep what was typed
        // above.
        type(change, R.id.pwIv, "old-pw");
        change.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> change.getString(R.string.str_reset_pw_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful change also removes the stored token, ending the session.
        assertTrue(AppUtils.getSharedInstance().getLoginToken().isEmpty());
        // The old password is refused (isSuccess false), and a log-in with the new one is answered
        // with code 0.
        assertFalse(first(api.login("joy@example.org", "old-pw")).isSuccess());
        assertEquals(0, first(api.login("joy@example.org", "new-pw")).getCode());
    }

    @Test
    public void deletedAccountIsGoneAndTheAppStartsAgain() throws Exception {
        signUp(server, api, "kay@example.org", "pw");
        logIn("kay@example.org", "pw");
        AccountValidateActivity delete = openFromAccountSafety(R.id.accountCancelAv);
        // Deleting takes only the password, typed into pwAgainIv.
        type(delete, R.id.pwAgainIv, "pw");
        delete.findViewById(R.id.btnRegister).performClick();
        // An empty token marks the deletion as done. The next screen is read from the
        // application's shadow, not this activity's.
        waitFor(() -> AppUtils.getSharedInstance().getLoginToken().isEmpty());

        assertEquals(StartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // 1010 is the same code RegisterTest expects when logging in to an account that was never
        // created.
        assertEquals(1010, first(api.login("kay@example.org", "pw")).getCode());
    }

    @Test
    public void privacySwitchesAreSavedOnTheServerAndShownOnReopening() throws Exception {
        signUp(server, api, "lee@example.org", "pw");
        logIn("lee@example.org", "pw");
        PrivacySafeActivity privacy = Robolectric.buildActivity(PrivacySafeActivity.class).setup().get();
        ((ActionItemView) privacy.findViewById(R.id.healthSwitch)).setItemOpen(true);
        privacy.findViewById(R.id.icRight).performClick();
        // Waits until the server lists three switch parameters before the screen is reopened.
        waitFor(() -> first(UserRequest.INSTANCE.getApi().getSwitchParam()).getResults().size() == 3);

        PrivacySafeActivity reopened = Robolectric.buildActivity(PrivacySafeActivity.class).setup().get();
        // The reopened screen's switches are polled rather than asserted at once; the sport
        // switch, never touched, must stay off.
        waitFor(() -> ((ActionItemView) reopened.findViewById(R.id.healthSwitch)).getItemOpen());
        assertFalse(((ActionItemView) reopened.findViewById(R.id.sportSwitch)).getItemOpen());
    }

    @Test
    public void logOutClearsTheTokenAndReturnsToTheLoginChoice() throws Exception {
        signUp(server, api, "ivy@example.org", "pw");
        logIn("ivy@example.org", "pw");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // Checked right after the click with no polling, so the token removal and the next started
        // screen must both happen within the click.
        safe.findViewById(R.id.loginOutBtn).performClick();

        assertTrue(AppUtils.getSharedInstance().getLoginToken().isEmpty());
        assertEquals(SplashSelectActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
