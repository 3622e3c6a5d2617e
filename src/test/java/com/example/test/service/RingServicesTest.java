package com.example.test.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dh.keeplive.service.KeepLiveJobService;
import com.example.blesdk.bean.function.BlueToothBean;
import com.dh.keeplive.service.LocalService;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.ResponseType;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/** The ring's music keys, the phone's time changes and the keep-alive service, over the connected ring; bonding the ring's classic side when a scan finds it. */
@RunWith(RobolectricTestRunner.class)
public class RingServicesTest {

    @After
    public void tearDown() {
        RingSyncTest.disconnect();
    }

    @Test
    public void ringMusicKeySkipsToNextTrack() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);
        // the notification listener hands the music control its context
        Robolectric.buildService(NotificationService.class).create().get();
        // keys within 1.1 s of the last one are dropped
        Thread.sleep(1200);

        RingShadowLink.INSTANCE.ringSends(RingConnectGatt.activeGatt,
                StandInRing.Companion.reply(BleKey.BLE_KEY_MUSIC_CONTROL, BleKeyFlag.READ, new byte[]{3}));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }

    @Test
    public void timeChangeSetsRingClock() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);
        ring.setClock(0);
        // the home screen registers the receiver on its activity
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeChangedReceiver.registerTimeChanges(activity);

        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        long now = StandInRing.Companion.toRingTime(System.currentTimeMillis() / 1000);
        assertTrue("ring clock " + ring.getClock(), Math.abs(ring.getClock() - now) < 120);
        assertNotNull(ring.getSettings().get(BleKey.BLE_KEY_HOUR_SYSTEM.getCode()));
    }

    @Test
    public void connectedRingStartsKeepAliveService() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        // a stop in an earlier test (whose clock ran further) holds off no start: the clock starts again
        app.keeplive2.KeepLiveManager.taskScheduler.getValue().retryDelayMillis = 0;
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        Intent jobStart = nextStart(KeepLiveJobService.class);
        assertNotNull("keep-alive job service started", jobStart);
        assertTrue(jobStart.hasExtra("keepLiveConfig"));

        // the job service schedules its periodic job and starts the local service
        KeepLiveJobService jobService = Robolectric.buildService(KeepLiveJobService.class, jobStart)
                .create().startCommand(0, 1).get();
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(KeepLiveJobService.JOB_ID));
        assertNotNull(nextStart(LocalService.class));
        // each run of the job starts the local service again while it is not running
        jobService.onStartJob(null);
        assertNotNull(nextStart(LocalService.class));
    }

    @Test
    public void classicScanFindingRingsAudioSideBondsIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ((com.example.test.XXApplication) app).initialize();
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("u1");
        store.saveValue(user, "user_info_logged");
        Devices bound = new Devices();
        bound.setUserId("u1");
        bound.setMacAddress("C0:FF:EE:00:00:01");
        store.saveBoundDevice(bound);
        // the ring reported the address of its classic (audio) side
        BlueToothBean classic = new BlueToothBean();
        classic.setMac("C0:FF:EE:00:00:02");
        store.saveBlueToothInfo(classic);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:03");
        BluetoothDevice audio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:02");
        shadowOf(other).setCreatedBond(true);
        shadowOf(audio).setCreatedBond(true);

        // a scan the system runs finds another device, then the ring's classic side
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, audio));
        ShadowLooper.idleMainLooper();

        assertEquals(BluetoothDevice.BOND_NONE, other.getBondState());
        assertEquals(BluetoothDevice.BOND_BONDED, audio.getBondState());
        // once bonding started, the receiver is gone
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));
    }

    /** The ring's Bluetooth info reply gives its classic side's address in the form the bonding above matches. */
    @Test
    public void bluetoothInfoReplyGivesAColonSeparatedMac() {
        // need-bound flag, six address bytes, one skipped byte, then the UTF-16LE name
        byte[] reply = {0x01, (byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0x00, 0x00, 0x02, 0x00, 'R', 0};
        List<Object> got = new ArrayList<>();
        ArrayList<DeviceChannel> channels = new ArrayList<>();
        channels.add(new DeviceChannel() {
            public ResponseType getCallback() { return null; }
            public byte[] getCodes() { return new byte[0]; }
            public void receiveAnswer(byte code, byte status) { }
            public void sendCommand(int code, int status) { }
            public void sendResult(Object result) { got.add(result); }
        });
        BleResultHelper.parseBluetoothInfo(false, reply, channels);
        assertEquals("C0:FF:EE:00:00:02", ((BlueToothBean) got.get(0)).getMac());
    }

    private static Intent nextStart(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
