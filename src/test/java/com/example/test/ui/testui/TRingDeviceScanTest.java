/*
 * Drives the ring scan screen under Robolectric with a local AppServer and a StandInRing attached
 * through RingShadowLink. One test opens the drawer from the menu icon three times and each time
 * clicks the row whose text matches a string resource, then checks which activity started and that
 * the drawer closed. The other registers and logs in an account through UserApi, stores the
 * session as the login screen would, grants Bluetooth and location permissions, searches, picks
 * the first listed device and checks the stored bound device, the ring flag, the ring's own bound
 * state and the start of TMainRingActivity. The @After method closes screens and sends the
 * disconnect request so link state does not carry into the next test.
 */
package com.example.test.ui.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.ui.mine.activity.AboutActivity;
import com.example.test.ui.mine.activity.PersonalJLActivity;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.common.ObjectWrapper;
import app.network.request.UserRequest;
import app.sync.RingConnectManager;
import ring.RingShadowLink;
import server.AppServer;
import ring.StandInRing;

/**
 * The ring scan screen lists the stand-in ring; choosing it binds it and stores it as the user's ring.
 * Its menu icon opens the drawer, whose rows open Personal, Settings and About.
 */
@RunWith(RobolectricTestRunner.class)
public class TRingDeviceScanTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        // the app's own disconnect request, which also stops reconnecting
        new app.ring.ui.ServiceObjectProvider(8).invoke();
        // Five seconds of looper time let the posted steps of the disconnect run before the next
        // test starts.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    @Test
    public void drawerRowsOpenPersonalSettingsAndAbout() throws Exception {
        AppServer.start(0);
        TRingDeviceScanActivity screen = Screens.open(TRingDeviceScanActivity.class);
        // Clears whatever opening the screen started, so each getNextStartedActivity in the loop
        // sees only what a drawer row started.
        shadowOf(screen).clearNextStartedActivities();
        ViewGroup nav = screen.findViewById(R.id.nav_view);
        // The drawer is taken as the nav view's parent; the cast throws if the nav view is moved
        // out of the DrawerLayout.
        DrawerLayout drawer = (DrawerLayout) nav.getParent();
        // rows and screens pair by index: the i-th row text must start the i-th activity.
        int[] rows = {R.string.str_personal_data, R.string.str_setting, R.string.str_about};
        Class<?>[] screens = {PersonalJLActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(R.id.iv_menu).performClick();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // Starts at child 1, skipping the first child; every later child is cast to TextView,
            // so any other view type there throws ClassCastException.
            for (int r = 1; r < nav.getChildCount(); r++) {
                // Rows are found by text, not position; if no text matches, nothing is clicked and
                // the next assertion fails on a null intent.
                if (((TextView) nav.getChildAt(r)).getText().toString().equals(screen.getString(rows[i]))) nav.getChildAt(r).performClick();
            }
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // A row click must close the drawer, which is why each pass clicks iv_menu again
            // first.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void scanListsTheRingAndChoosingItBindsIt() throws Exception {
        // a signed-in account: the screen loads its profile from the server
        AppServer server = AppServer.start(0);
        XXApplication app = (XXApplication) RuntimeEnvironment.getApplication();
        app.initialize();
        UserApi api = (UserApi) UserRequest.instance.getApi();
        api.sendVerifyCode("ring@example.org", 1).subscribe(reply -> { });
        // The verify code is the one the server recorded for that address, so this step depends on
        // the sendVerifyCode call above.
        api.register("ring@example.org", "secret2", server.sentCode("ring@example.org")).subscribe(reply -> { });
        LoginResultBean[] login = new LoginResultBean[1];
        // login[0] is read right after subscribe, so these calls must finish on the calling
        // thread; otherwise login[0] is null and the next line throws.
        api.login("ring@example.org", "secret2").subscribe(reply -> login[0] = reply.getResults());
        // as the login screen keeps the session
        UserSettingsStore.getInstance().saveValue(login[0].getAccessToken(), "user_login_token");
        ObjectWrapper.getInstance().value = login[0].getAccessToken();
        User user = new User();
        user.setUserId(login[0].getMemberId());
        UserSettingsStore.getInstance().saveUserInfo(user);
        shadowOf(app).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StandInRing ring = new StandInRing();
        RingShadowLink.INSTANCE.attach(ring);

        TRingDeviceScanActivity screen = Screens.open(TRingDeviceScanActivity.class);
        screen.findViewById(R.id.iv_search).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, screen.getDeviceList().size());
        assertEquals(ring.getAddress(), screen.getDeviceList().get(0).getMac());
        assertEquals(ring.getName(), screen.getDeviceList().get(0).getName());

        RecyclerView list = screen.findViewById(R.id.deviceList);
        // findViewHolderForAdapterPosition returns null if row 0 is not laid out yet, which would
        // fail here with a NullPointerException.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Five seconds let the connect and the bind finish before the stored state is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(RingConnectManager.ready);
        Devices bound = UserSettingsStore.getInstance().getBoundDevice();
        assertNotNull(bound);
        assertEquals(ring.getAddress(), bound.getMacAddress());
        // 1 is the same ring flag the other ring tests store with setRingDevice(1).
        assertEquals(1, UserSettingsStore.getInstance().getRingDevice());
        // the first bind tells the ring who it belongs to
        assertTrue(ring.getBound());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());
    }
}
