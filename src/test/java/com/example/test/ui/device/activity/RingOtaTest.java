package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.example.blesdk.blering.RingConnectGatt;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.service.RingOtaService;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.sync.DeviceSyncSession;
import app.sync.FirmwareUpdater;
import app.sync.RingSyncService;
import app.sync.RingSyncTest;
import network.ApiHolder;
import ota.OtaFlow;
import ring.StandInRing;
import server.AppServer;

/**
 * The ring's firmware update screen: the server's newer release is downloaded and written to the
 * ring in Telink packets; a low battery or a packet the ring refuses ends it as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class RingOtaTest {

    private StandInRing ring;

    @Test
    public void newerReleaseIsDownloadedAndSentToTheRing() throws Exception {
        byte[] firmware = release(1000, "1.0.4");
        RingOtaActivity screen = openScreen();
        assertEquals(RingOtaService.State.AVAILABLE, FirmwareUpdater.INSTANCE.getState());

        screen.findViewById(R.id.progressBtn).performClick();
        waitFor(RingOtaService.State.SUCCESS);
        // 63 packets of 16 bytes, the last one padded with 0xFF, then the end command
        byte[] image = ring.getOtaImage().toByteArray();
        assertEquals(1008, image.length);
        assertArrayEquals(firmware, Arrays.copyOf(image, 1000));
        assertTrue(ring.getOtaEnded());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failuresStopTheUpdate() throws Exception {
        release(100, "1.0.4");
        // a ring below 30 % is not updated: nothing is downloaded or sent
        RingOtaActivity screen = openScreen();
        ring.setBatteryPercent(20);
        screen.findViewById(R.id.progressBtn).performClick();
        waitFor(RingOtaService.State.FAILED);
        assertEquals(R.string.str_ota_battery_limit30, FirmwareUpdater.INSTANCE.getMessageCode());
        assertTrue(ring.getOtaPackets().isEmpty());

        // the ring reports another version than the one the release was checked against
        ring.setBatteryPercent(86);
        ring.setFirmwareVersion("1.0.9");
        screen.findViewById(R.id.progressBtn).performClick();
        waitFor(RingOtaService.State.FAILED);
        assertEquals(R.string.ring_ota_model_mismatch, FirmwareUpdater.INSTANCE.getMessageCode());
        assertTrue(ring.getOtaPackets().isEmpty());

        // the ring refuses the third firmware packet: the update fails and the tap may retry
        ring.setFirmwareVersion("1.0.3");
        ring.setRefuseOtaWrite(4);
        FirmwareUpdater.INSTANCE.checkFirmware();
        waitFor(RingOtaService.State.AVAILABLE);
        screen.findViewById(R.id.progressBtn).performClick();
        waitFor(RingOtaService.State.FAILED);
        assertEquals(R.string.str_upgrade_fail, FirmwareUpdater.INSTANCE.getMessageCode());
        assertEquals(5, ring.getOtaPackets().size());
        assertTrue(!ring.getOtaEnded());
    }

    @Test
    public void releaseNoNewerThanTheRingIsLatest() throws Exception {
        release(100, "1.0.3");
        openScreen();
        assertEquals(RingOtaService.State.LATEST, FirmwareUpdater.INSTANCE.getState());
    }

    /** A PXI ring that asks for three packets before each checksum reply is sent all three. */
    @Test
    public void pxiRingGetsEveryPacketBeforeItsChecksum() throws Exception {
        ring = new StandInRing();
        RingSyncTest.connect(ring);
        List<byte[]> written = new ArrayList<>();
        BluetoothGattCharacteristic pxi = new BluetoothGattCharacteristic(RingConnectGatt.ffCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                written.add(value);
                return super.setValue(value);
            }
        };
        new BluetoothGattService(RingConnectGatt.ffServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).addCharacteristic(pxi);
        RingConnectGatt.pxiCharacteristic = pxi;
        byte[] firmware = new byte[12];
        new Random(12).nextBytes(firmware);
        OtaFlow.INSTANCE.setFileData(firmware);
        OtaFlow.INSTANCE.setFileSize(firmware.length);
        // the ring's answer to the init: objects of 4096 bytes, packets of 4, a checksum every 3 packets
        OtaFlow.INSTANCE.onFrameReceived(new byte[]{2, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0x10, 0, 0, 4, 0, 3, 0});
        // then to the object's create: the create frame and the three packets go out
        OtaFlow.INSTANCE.onFrameReceived(new byte[]{1});
        ShadowLooper.idleMainLooper();
        assertEquals(4, written.size());
        assertArrayEquals(Arrays.copyOfRange(firmware, 8, 12), written.get(3));
    }

    /** A file's tail that is shorter than a packet but longer than the object's room ends at the object's end. */
    @Test
    public void pxiPacketStopsAtTheObjectsEnd() {
        byte[] firmware = new byte[7];
        new Random(7).nextBytes(firmware);
        OtaFlow.INSTANCE.setFileData(firmware);
        OtaFlow.INSTANCE.setFileSize(firmware.length);
        // objects of 6 bytes, packets of 4, a checksum every 2 packets
        OtaFlow.INSTANCE.setMaxObjectSize(6);
        OtaFlow.INSTANCE.setMtuSize(4);
        OtaFlow.INSTANCE.setPrnThreshold(2);
        OtaFlow.INSTANCE.setBytesSent(0);
        OtaFlow.INSTANCE.setObjectOffset(0);
        List<byte[]> packets = OtaFlow.INSTANCE.buildChunkFrames();
        assertEquals(2, packets.size());
        assertArrayEquals(Arrays.copyOfRange(firmware, 4, 6), packets.get(1));
        assertEquals(6, OtaFlow.INSTANCE.getObjectOffset());
    }

    /** Logs in on the server, publishes a firmware file for the ring's model and links a ring with Telink OTA. */
    private byte[] release(int size, String version) throws Exception {
        AppServer server = AppServer.start(0);
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        String account = "ota" + System.nanoTime() + "@example.org";
        api.sendVerifyCode(account, 1).subscribe(reply -> { });
        LoginResultBean[] result = new LoginResultBean[1];
        api.register(account, "secret2", server.sentCode(account)).subscribe(reply -> result[0] = reply.getResults());
        // as a login keeps the session token
        UserSettingsStore.getInstance().saveValue(result[0].getAccessToken(), "user_login_token");
        app.common.ObjectWrapper.getInstance().value = result[0].getAccessToken();
        byte[] firmware = new byte[size];
        new Random(size).nextBytes(firmware);
        server.releaseFirmware("R1", version, firmware, "fixes");

        ring = new StandInRing();
        ring.setTelinkOta(true);
        ring.setModel("R1");
        RingSyncTest.connect(ring);
        // the sync after connecting reads the ring's model and version into the bound device
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        for (int i = 0; i < 300 && (sync.syncActive || DeviceSyncSession.syncing || !DeviceSyncSession.useFallback); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return firmware;
    }

    /** Opens the screen as the device page does; it asks the server for a release. */
    private RingOtaActivity openScreen() throws Exception {
        RingOtaActivity screen = Screens.open(RingOtaActivity.class);
        for (int i = 0; i < 200 && FirmwareUpdater.INSTANCE.getState() == RingOtaService.State.CHECKING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return screen;
    }

    private static void waitFor(RingOtaService.State state) throws Exception {
        for (int i = 0; i < 300 && FirmwareUpdater.INSTANCE.getState() != state; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(state, FirmwareUpdater.INSTANCE.getState());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }
}
