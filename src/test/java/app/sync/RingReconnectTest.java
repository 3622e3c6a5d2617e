/*
 * Tests how the app keeps a bound ring linked. A StandInRing is attached through RingShadowLink,
 * and progress is read from static flags on RingConnectManager and RingConnectGatt: ready,
 * connected, retryScheduled and bluetoothSuspended. startApp stores a logged-in user, the bound
 * ring and permissions, then runs the start screen into the ring main screen, which connects on
 * its own. The other tests link through RingSyncTest.connect instead. These flags live across
 * tests, so tearDown closes the screens and drops any link with reconnecting turned off.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ring.ui.DeviceOptionsFragment;
import ring.RingShadowLink;
import ring.StandInRing;

/** A bound ring reconnects when the app starts, after a lost link and when Bluetooth is back on; unbinding from the device page releases it. */
@RunWith(RobolectricTestRunner.class)
public class RingReconnectTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        // RingSyncTest.disconnect turns autoConnect off before disconnecting, so no retry from
        // this test fires in the next one.
        RingSyncTest.disconnect();
    }

    /** A logged-in user with the ring bound, as a finished bind leaves them; the app then starts. */
    private static TMainRingActivity startApp(StandInRing ring) throws Exception {
        server.AppServer.start(0);
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("u1");
        // The start screen reads this flag and the token to go straight to a main screen.
        store.saveValue(true, "is_init_launcher");
        store.saveValue("token-u1", "user_login_token");
        store.saveUserInfo(user);
        Devices bound = new Devices();
        bound.setUserId("u1");
        bound.setMacAddress(ring.getAddress());
        bound.setName(ring.getName());
        store.saveBoundDevice(bound);
        store.setRingDevice(1);
        // Every permission the ring scan and connect paths ask for is granted before any screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        // These are the same three menu bytes that RingSyncTest.connect sets, whose comment lists
        // what they enable.
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81});
        // The ring is attached before the screens open, so the connect the main screen starts can
        // find it.
        RingShadowLink.INSTANCE.attach(ring);

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());
        TMainRingActivity main = Screens.open(TMainRingActivity.class, next);
        // Five simulated seconds cover the connect, the menu read and the password check; the
        // callers assert ready right after.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void startConnectsTheBoundRing() throws Exception {
        StandInRing ring = new StandInRing();
        startApp(ring);
        assertTrue(RingConnectGatt.connected);
        assertTrue(RingConnectManager.ready);
        // This shows the link went to the stored bound address and not to some other device.
        assertEquals(ring.getAddress(), RingConnectManager.currentDevice.bleMac);
    }

    @Test
    public void lostLinkIsReconnected() throws Exception {
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);
        // The link is dropped from the ring's side. autoConnect stays on, because
        // RingSyncTest.connect never turns it off.
        RingShadowLink.INSTANCE.disconnect(RingConnectGatt.activeGatt);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The ring is checked as not ready one second after the drop, so the later ready flag
        // comes from a new connect.
        assertFalse(RingConnectManager.ready);
        // Up to 120 simulated seconds, one per round, leaving room for any retry delay. The loop
        // stops as soon as the ring is ready again.
        for (int i = 0; i < 120 && !RingConnectManager.ready; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(RingConnectGatt.connected);
        assertTrue(RingConnectManager.ready);
    }

    @Test
    public void ringWaitsForBluetoothAndReconnectsWhenItIsOn() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        // the user switches Bluetooth off: the link drops and no retry runs while it is off
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        RingShadowLink.INSTANCE.disconnect(RingConnectGatt.activeGatt);
        // Two simulated minutes give any retry time to be scheduled; retryScheduled staying false
        // shows none was.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertTrue(RingConnectManager.bluetoothSuspended);
        assertFalse(RingConnectManager.ready);
        assertFalse(RingConnectManager.retryScheduled);

        // switched on again: the ring is connected again
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Up to 30 simulated seconds for the reconnect after STATE_ON.
        for (int i = 0; i < 30 && !RingConnectManager.ready; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(RingConnectManager.bluetoothSuspended);
        assertTrue(RingConnectManager.ready);
    }

    @Test
    public void unbindFromDevicePageReleasesTheRing() throws Exception {
        StandInRing ring = new StandInRing();
        // The ring starts out bound, so the assertion after the unbind can see it cleared.
        ring.setBound(true);
        TMainRingActivity main = startApp(ring);
        assertTrue(RingConnectManager.ready);
        DeviceOptionsFragment page = null;
        // Finds the device page among the main screen's fragments; page stays null if it has not
        // been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceOptionsFragment) page = (DeviceOptionsFragment) f;
        }
        assertNotNull(page);
        // Clicking tv_ota opens the confirmation dialog, and its ivOk button confirms the unbind.
        page.requireView().findViewById(R.id.tv_ota).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ivOk).performClick();
        // Thirty simulated seconds for the unbind command, the disconnect and the move to the scan
        // screen.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        // the ring is told to forget its owner
        assertFalse(ring.getBound());
        // The stored binding is gone and the ring flag is back to 0.
        assertNull(UserSettingsStore.getInstance().getBoundDevice());
        assertEquals(0, UserSettingsStore.getInstance().getRingDevice());
        assertTrue(main.isFinishing());
        assertFalse(RingConnectGatt.connected);
        assertFalse(RingConnectManager.ready);
        // The scan screen was started from the application context, so the intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TRingDeviceScanActivity.class.getName(), next.getComponent().getClassName());
    }
}
