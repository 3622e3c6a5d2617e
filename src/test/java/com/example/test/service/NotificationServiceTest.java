package com.example.test.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.example.blesdk.blering.BleKey;
import com.example.database.db.SettingImpl;
import com.example.database.table.DataSetting;
import com.example.test.ui.device.model.MsgDataModel;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.Test;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.sync.RingSyncTest;
import ring.StandInRing;
import app.ring.ui.ServiceObjectProvider;
import com.example.blesdk.blering.RingConnectGatt;

/** A notification posted on the phone reaches the connected ring as the app's message frame. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void postedNotificationReachesRing() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);
        // messages from other apps (id 24) are switched on for this ring
        DataSetting setting = new DataSetting();
        setting.setUserId("u1");
        setting.setMac(ring.getAddress());
        setting.setDataKey("setting_message");
        setting.setDataValue(j6_2.c(Collections.singletonList(new MsgDataModel(24, true))));
        SettingImpl.INSTANCE.saveData(setting);

        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Anna").setContentText("See you at 8").build();
        service.onNotificationPosted(new StatusBarNotification("org.chat.app", "org.chat.app", 7, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()), null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_NOTIFICATION2.getCode());
        assertNotNull(sent);
        assertEquals(24, sent[1]);
        assertArrayEquals("Anna".getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(sent, 39, 43));
        assertEquals("See you at 8", new String(sent, 103, sent.length - 103, StandardCharsets.UTF_8));
    }

    /** Drops the ring link as the app's disconnect request does, so the next test class starts unlinked. */
    @After
    public void unlink() {
        new ServiceObjectProvider(8).invoke();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
