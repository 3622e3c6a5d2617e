package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingBleError;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.User;
import com.example.test.XXApplication;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.RingBleDataManager;
import app.ble.device.BleDevice;
import ring.RingShadowLink;
import ring.StandInRing;

/** Once the link is up the app reads the ring's function menu and checks its password; only then is the ring ready. */
@RunWith(RobolectricTestRunner.class)
public class RingStartupTest {
    private StandInRing ring;

    @Before
    public void setUp() {
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        User user = new User();
        user.setUserId("u1");
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        ring = new StandInRing();
        RingShadowLink.INSTANCE.attach(ring);
    }

    @After
    public void tearDown() {
        // the app's own disconnect request, which also stops reconnecting
        new app.ring.ui.ServiceObjectProvider(8).invoke();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private void connect() {
        BleDevice device = new BleDevice();
        device.bleMac = ring.getAddress();
        device.bleName = ring.getName();
        RingConnectManager.INSTANCE.connect(device, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    @Test
    public void connectReadsTheMenuChecksThePasswordAndGetsReady() {
        connect();
        assertTrue(RingConnectManager.ready);
        SupportMenuBean menu = RingBleDataManager.INSTANCE.getSupportMenu();
        assertTrue(menu.isAlarm());
        assertTrue(menu.isDrink());
        assertFalse(menu.isHr());
        assertFalse(menu.isSedentary());
        assertTrue(menu.isSupportDevicePasswordAuth());
        assertSame(menu, AppUtils.getAppConfig().supportMenu);
        assertTrue(sentKeys().contains(BleKey.BLE_KEY_DEVICE_PASSWORD.getCode()));
    }

    @Test
    public void ringThatAsksForNoPasswordGetsReadyWithoutTheCheck() {
        ring.setFunctionMenu(new byte[]{0, 0x08, 0});
        connect();
        assertTrue(RingConnectManager.ready);
        assertFalse(RingBleDataManager.INSTANCE.getSupportMenu().isSupportDevicePasswordAuth());
        assertFalse(sentKeys().contains(BleKey.BLE_KEY_DEVICE_PASSWORD.getCode()));
    }

    @Test
    public void wrongPasswordDropsTheLinkAndStopsReconnecting() {
        ring.setPassword("1234");
        connect();
        assertFalse(RingConnectManager.ready);
        assertFalse(RingConnectGatt.connected);
        assertEquals(RingBleError.PASSWORD_AUTH_FAILED, RingConnectManager.lastError);
        assertFalse(RingConnectManager.autoConnect);
    }

    private java.util.Set<Integer> sentKeys() {
        java.util.Set<Integer> keys = new java.util.HashSet<>();
        for (byte[] frame : ring.getReceived()) {
            keys.add(((frame[6] & 0xff) << 8) | (frame[7] & 0xff));
        }
        return keys;
    }
}
