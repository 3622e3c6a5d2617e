package com.example.test.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.blering.BleKey;
import com.example.database.table.DataSetting;
import com.example.test.R;
import com.example.test.ui.device.model.MessageModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.device.presenter.ErrorHandler;
import app.sync.RingSyncTest;
import ring.StandInRing;

/** Message push: turning an app's switch and saving sends the switch frame to the ring and saves the list. */
@RunWith(RobolectricTestRunner.class)
public class RingMessagePushTest {

    @Test
    public void smsSwitchReachesRingAndIsSaved() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        RingMessagePushActivity screen = Robolectric.buildActivity(RingMessagePushActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Stays -1 if no message has id 1, which the assertion below reports as the SMS entry
        // missing.
        int position = -1;
        for (int i = 0; i < screen.getMessages().size(); i++) {
            if (screen.getMessages().get(i).getId() == 1) position = i;
        }
        assertTrue("SMS listed", position >= 0);
        MessageModel sms = screen.getMessages().get(position);
        // Taking the opposite of the current state makes the test change the switch whichever way
        // it starts.
        boolean open = !sms.isSelected();
        RecyclerView list = screen.findViewById(R.id.messageList);
        // Without measure and layout the list builds no view holders, so the lookup below would
        // return null; the 8000-pixel height lets the row be laid out wherever it sits.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        CompoundButton button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scBtn);
        button.setChecked(open);
        // Checks that the switch's listener writes the new state straight into the model.
        assertEquals(open, sms.isSelected());
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_NOTIFICATION_REMINDER.getCode());
        assertNotNull(sent);
        assertEquals(4, sent.length);
        assertEquals(open, (sent[0] & 0x04) != 0); // SMS is bit 2 of the first byte
        DataSetting saved = null;
        // Polls up to 50 times, 100 ms apart, because the saved record may not be readable at
        // once.
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) new ErrorHandler(25).invoke("");
        }
        assertNotNull(saved);
        // On failure the assertion message shows the whole stored value.
        assertTrue(saved.getDataValue(), saved.getDataValue().contains("{\"appId\":1,\"isOpen\":" + open + "}"));
    }

    @After
    public void tearDown() {
        RingSyncTest.disconnect();
    }
}
