/*
 * Drives the family screens under Robolectric against an AppServer that each test starts in setUp
 * and stops in tearDown, so accounts never carry over between tests. Setup builds a UserApi
 * through ApiHolder, and the tests use it with the RegisterTest helpers to sign up, log in and
 * make friendships directly, bypassing the screens. The tests then open the activities and act
 * through clicks, synthetic finger gestures and looper idling. Assertions read each activity's
 * friend list, views, toasts and dialogs, and the order of the logIn calls decides which account
 * each step acts as.
 */
package com.example.test.ui.testui;

import static com.example.test.ui.mine.activity.RegisterTest.first;
import static com.example.test.ui.mine.activity.RegisterTest.logIn;
import static com.example.test.ui.mine.activity.RegisterTest.signUp;
import static com.example.test.ui.mine.activity.RegisterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.network.api.UserApi;
import com.example.network.bean.MemberFriendApplyBean;
import com.example.network.bean.MemberFriendBean;
import com.example.test.Finger;
import com.example.test.R;
import com.example.test.XXApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import network.ApiHolder;
import server.AppServer;

/**
 * Family: a friend request by member id, agreed on the other account, lists each on both sides (the
 * asker's empty list by a pull), and a tap on the friend's row opens the friend's health cards.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    private AppServer server;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        // getApi returns the UserApi that createApi builds from extracted(), the same object the
        // helpers below use for sign-up and friend calls.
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
        // Stopping the server here keeps the next test's setUp free to start a new one.
        server.stop();
    }

    /**
     * Opens a fresh add-friend screen, types the id and presses search, but does not wait for a
     * reply; callers check the toast and wait where the result arrives later.
     */
    private static void ask(String friendId) {
        TRingFamilyAddFriendActivity add = Robolectric.buildActivity(TRingFamilyAddFriendActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.friendSearchText)).setText(friendId);
        add.findViewById(R.id.friendSearchButton).performClick();
    }

    @Test
    public void friendAddedOnOneAccountIsListedOnBoth() throws Exception {
        signUp(server, api, "jo@example.org", "pw");
        // Only kim's member id is kept, since it is what jo types to send the request.
        int kimId = signUp(server, api, "kim@example.org", "pw");

        logIn("jo@example.org", "pw");
        // with no friend yet the list's place tells so
        TRingFamilyActivity none = Robolectric.buildActivity(TRingFamilyActivity.class).setup().get();
        // Idling runs the queued work so the empty-state text is laid out, which the height check
        // below depends on.
        ShadowLooper.idleMainLooper();
        TextView words = none.findViewById(R.id.no_friend_text);
        assertTrue(words.isShown() && words.getHeight() > 0);
        assertEquals(none.getString(R.string.str_family_no_friend), words.getText().toString());
        // The id is typed as text, as a user would enter it.
        ask(String.valueOf(kimId));
        String sent = RuntimeEnvironment.getApplication().getString(R.string.str_please_input_legal_friend_apply_success);
        // The success toast comes back from the server asynchronously, so the test polls for it.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        logIn("kim@example.org", "pw");
        TRingFamilyActivity kim = Robolectric.buildActivity(TRingFamilyActivity.class).setup().get();
        // Position 1 holds jo's pending request as a MemberFriendApplyBean; position 0 is not
        // checked here.
        assertEquals("jo@example.org", ((MemberFriendApplyBean) kim.getFriendList().get(1)).getAccount());
        ShadowLooper.idleMainLooper();
        // findViewById on the recycler returns the first agree button in it, which is jo's request
        // row.
        kim.getFriendRecyclerView().findViewById(R.id.addAgreeButton).performClick();
        // After agreeing, the same position holds a MemberFriendBean, so the entry's type changed
        // as well as its content.
        assertEquals("jo@example.org", ((MemberFriendBean) kim.getFriendList().get(1)).getFriendName());
        // the result reaches the screen on its own thread: the list is redrawn and the toast says so
        assertEquals(kim.getString(R.string.str_family_friend_has_accepted), ShadowToast.getTextOfLatestToast());

        logIn("jo@example.org", "pw");
        // on jo's screen, still open, a finger pulling down the empty list's place brings kim in
        TRingFamilyActivity jo = none;
        View pull = jo.findViewById(R.id.srl_refresh);
        // The drag starts at the view's top and goes down a third of its height.
        Finger.drag(pull, 0, pull.getHeight() / 3f);
        // Two seconds of idling covers the refresh animation and the server reply.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("kim@example.org", ((MemberFriendBean) jo.getFriendList().get(1)).getFriendName());
        // The same empty-state view checked at the start is now hidden.
        assertEquals(View.GONE, words.getVisibility());

        ShadowLooper.idleMainLooper();
        // A dx of 0 makes finger a plain tap on child 1, the friend's row.
        finger(jo, jo.getFriendRecyclerView().getChildAt(1), 0); // a tap on the friend's row
        Intent opened = shadowOf(jo).getNextStartedActivity();
        // The intent the tap started is fed to a new sports activity, so any friend id it carries
        // reaches that screen.
        TRingFamilySportsActivity sports = Robolectric.buildActivity(TRingFamilySportsActivity.class, opened).setup().get();
        RecyclerView cards = sports.findViewById(R.id.family_sport_list);
        waitFor(() -> cards.getChildCount() > 0);
        assertEquals(sports.getString(R.string.str_hr_title), ((TextView) cards.getChildAt(0).findViewById(R.id.itemName)).getText().toString());
        // With no heart-rate data for kim the card shows the placeholder value.
        assertEquals("-- bpm", ((TextView) cards.getChildAt(0).findViewById(R.id.itemValue)).getText().toString());
        // the title bar names the screen, and its back arrow, tapped by finger, closes it
        assertEquals(sports.getString(R.string.ring_item_family_affection), ((TextView) sports.findViewById(R.id.barTitle)).getText().toString());
        Finger.tap(sports.findViewById(R.id.barStatusIv));
        assertTrue(sports.isFinishing());
    }

    @Test
    public void friendRowSwipedOpenByFingerIsDeletedAndTheNextRowShowsClosed() throws Exception {
        signUp(server, api, "al@example.org", "pw");
        // signUp returns the new member's id, which befriend needs for the request.
        befriend("al@example.org", "bo@example.org", signUp(server, api, "bo@example.org", "pw"));
        befriend("al@example.org", "cy@example.org", signUp(server, api, "cy@example.org", "pw"));
        logIn("al@example.org", "pw");
        TRingFamilyActivity al = Robolectric.buildActivity(TRingFamilyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = al.getFriendRecyclerView();
        View bo = list.getChildAt(1).findViewById(R.id.item_layout);
        View delete = bo.findViewById(R.id.item_delete);
        // For dx -200 the row moves left in five steps of 40 px before the finger lifts.
        finger(al, bo, -200); // a swipe to the left opens the row
        // Once settled, the row is scrolled exactly the delete button's width, fully revealing it.
        assertEquals(delete.getWidth(), bo.getScrollX());
        finger(al, delete, 0);
        // Two entries remain: position 0 and cy, who moved up into bo's slot.
        assertEquals(2, al.getFriendList().size());
        assertEquals("cy@example.org", ((MemberFriendBean) al.getFriendList().get(1)).getFriendName());
        // the next friend's row shows closed, its avatar and name in view, also once touched
        View cy = list.getChildAt(1).findViewById(R.id.item_layout);
        // A row scrolled open before deletion must not leave its scroll on the row now shown in
        // that slot.
        assertEquals(0, cy.getScrollX());
        finger(al, cy, 0);
        assertEquals(0, cy.getScrollX());
    }

    @Test
    public void rowOfADeletedFriendWithAPortraitShowsTheNextFriendsDefaultAvatar() throws Exception {
        signUp(server, api, "di@example.org", "pw");
        befriend("di@example.org", "ed@example.org", signUp(server, api, "ed@example.org", "pw"));
        befriend("di@example.org", "fa@example.org", signUp(server, api, "fa@example.org", "pw"));
        // ed has a portrait, fa has none
        File portrait = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ed.png");
        try (FileOutputStream out = new FileOutputStream(portrait)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        logIn("ed@example.org", "pw");
        // Logged in as ed, the upload sets ed's own portrait.
        first(api.updateUserInfo(null, null, null, null, null, portrait.getAbsolutePath(), null));
        logIn("di@example.org", "pw");
        TRingFamilyActivity di = Robolectric.buildActivity(TRingFamilyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = di.getFriendRecyclerView();
        ImageView icon = list.getChildAt(1).findViewById(R.id.itemIcon);
        // The wait ends once the portrait has replaced the default avatar resource.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.mipmap.ic_avatar);
        View ed = list.getChildAt(1).findViewById(R.id.item_layout);
        finger(di, ed, -200);
        finger(di, ed.findViewById(R.id.item_delete), 0);
        assertEquals("fa@example.org", ((MemberFriendBean) di.getFriendList().get(1)).getFriendName());
        ImageView faIcon = list.getChildAt(1).findViewById(R.id.itemIcon);
        // fa has no portrait, so the row now showing fa must fall back to the default avatar
        // rather than keep ed's image.
        assertEquals(R.mipmap.ic_avatar, shadowOf(faIcon.getDrawable()).getCreatedFromResId());
    }

    /** {@code from} asks {@code to} (member id toId), who agrees. */
    private void befriend(String from, String to, int toId) throws Exception {
        logIn(from, "pw");
        // The request is made as from.
        first(api.memberFriendApply(toId));
        logIn(to, "pw");
        // to agrees every pending apply, not only the one from from.
        for (MemberFriendApplyBean apply : first(api.memberFriendGetDoApplyList()).getResults()) {
            first(api.memberFriendAgree(apply.getId().intValue()));
        }
    }

    /** A finger on the window: down on the view's middle, moved dx in steps, then up. */
    private static void finger(Activity activity, View view, int dx) {
        // getLocationInWindow gives the top-left corner; half the width and height is added for
        // the centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // All events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each step idles 16 ms, about one frame; steps 1 to 4 are moves and step 5 lifts the
        // finger at the full dx.
        for (int i = 1; i <= 5; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            int action = i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * i / 5f, y, 0));
        }
        // the screen's frames, which move a settling row (the host draws none)
        for (int frame = 0; frame < 2; frame++) {
            // Two rounds of 300 ms, each followed by drawing the window into a bitmap its size,
            // let a settling row advance its scroll.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void onlyAPositiveIdIsAskedAndAnUnknownOneIsRefused() throws Exception {
        signUp(server, api, "lu@example.org", "pw");
        logIn("lu@example.org", "pw");
        // A non-numeric id is refused without a server call, so the toast is checked at once.
        ask("abc");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_please_input_legal_friend_id), ShadowToast.getTextOfLatestToast());

        // Clearing the toasts lets the wait below see only the reply for the next id.
        ShadowToast.reset();
        // A numeric id that matches no member reaches the server, whose reply is shown
        // asynchronously.
        ask("999999");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_error_family_not_find),
                ShadowToast.getTextOfLatestToast());
    }

    /** The cards of a member who is no friend: the server's refusal ends the wait and says so. */
    @Test
    public void refusedFriendDataEndsTheWaitWithAMessage() throws Exception {
        signUp(server, api, "mo@example.org", "pw");
        logIn("mo@example.org", "pw");
        TRingFamilySportsActivity sports = Robolectric.buildActivity(TRingFamilySportsActivity.class,
                new Intent().putExtra("friendId", 999999)).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(sports.getString(R.string.str_network_error), ShadowToast.getTextOfLatestToast());
        // The loading dialog must be gone once the error arrives, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
