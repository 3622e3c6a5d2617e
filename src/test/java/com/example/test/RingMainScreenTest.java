/*
 * Two tests of the ring main screen's translate bubble and drawer. The first stores a logged-in
 * ring user, follows the start screen into the ring main screen, taps the bubble with hand-made
 * touch events and checks the intent that tap starts. It then opens the drawer from the home
 * page's menu icon and taps its Personal row. The second opens the ring main screen directly,
 * drags the bubble, lets it settle, and checks its scale after the drag and again during a new
 * press. Touch events go straight to the view, so every move or up follows a down.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.mine.activity.PersonalJLActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.translate.TranslateHomeActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A logged-in user with a bound ring: the start screen opens the ring main screen, whose translate bubble opens the translate home and whose menu icon opens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RingMainScreenTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void startOpensRingMainScreen() throws Exception {
        server.AppServer.start(0);
        UserSettingsStore store = AppUtils.getSharedInstance();
        User user = new User();
        user.setUserId("8");
        store.saveValue(true, "is_init_launcher");
        store.saveValue("token-8", "user_login_token");
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress("C0:FF:EE:00:00:01");
        store.saveBoundDevice(device);
        // With the ring flag set, the start screen is expected to start TMainRingActivity; the
        // otherwise similar setup in MainScreenTest leads to MainActivity.
        store.setRingDevice(1);

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());

        TMainRingActivity main = Screens.open(TMainRingActivity.class, next);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(main.findViewById(android.R.id.content));

        // a tap on the translate bubble opens the translate home
        View bubble = main.findViewById(R.id.xkt_float_bubble);
        // A nonzero width shows that the bubble was laid out, so the touch at 5,5 falls inside it.
        assertTrue(bubble.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Touch coordinates are relative to the bubble; a down and an up at the same point 50 ms
        // apart form a tap.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent translate = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TranslateHomeActivity.class.getName(), translate.getComponent().getClassName());
        Screens.open(TranslateHomeActivity.class, translate);

        // the home page's menu icon opens the drawer, whose Personal row opens the profile
        View home = null;
        // Finds the ring home page among the added fragments; if none is added, home stays null
        // and the click below throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.ring.ui.HomeFragment) home = f.getView();
        }
        home.findViewById(R.id.barStatusIv).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup nav = main.findViewById(R.id.nav_view);
        // The nav view's parent is the DrawerLayout, and START is the side the drawer must be open
        // on.
        assertTrue(((DrawerLayout) nav.getParent()).isDrawerOpen(GravityCompat.START));
        // Starts at child 1 and casts each later child to TextView, so every child after the first
        // must be a text row; the row whose text equals the personal-data string is clicked.
        for (int r = 1; r < nav.getChildCount(); r++) {
            if (((TextView) nav.getChildAt(r)).getText().toString().equals(main.getString(R.string.str_personal_data))) nav.getChildAt(r).performClick();
        }
        // The click must have recorded a start of PersonalJLActivity on the main screen.
        assertEquals(PersonalJLActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Held after a drag, the translate bubble stays unfolded: the drag's snap leaves no fold behind. */
    @Test
    public void heldBubbleStaysUnfoldedAfterADrag() throws Exception {
        server.AppServer.start(0);
        UserSettingsStore store = AppUtils.getSharedInstance();
        User user = new User();
        user.setUserId("8");
        store.saveValue("token-8", "user_login_token");
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress("C0:FF:EE:00:00:01");
        store.saveBoundDevice(device);
        store.setRingDevice(1);
        // Opened directly rather than through the start screen, so the launcher flag is not stored
        // in this test.
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View bubble = main.findViewById(R.id.xkt_float_bubble);
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The move goes 100 px down from the press point, which makes this gesture a drag rather
        // than a tap, and the up ends it at 5,105.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 5, 105, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 105, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Once the drag settles, the bubble is expected to be folded to a scale of about 0.55.
        assertEquals(0.55f, bubble.getScaleX(), 0.01f);

        now = SystemClock.uptimeMillis();
        // A new press at the bubble's new spot; while it is held the bubble must be back at full
        // scale, so the drag's snap left no fold pending.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 105, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1f, bubble.getScaleX(), 0.01f);
        // The up ends the press, so no touch stays open when the test ends.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 105, 0));
    }
}
