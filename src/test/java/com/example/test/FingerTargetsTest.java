package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.device.activity.CustomDialActivity;
import com.example.test.ui.device.activity.MessagePushActivity;
import com.example.test.ui.device.activity.RingMessagePushActivity;
import com.example.test.ui.device.activity.TakePhotoActivity;
import com.example.test.ui.device.activity.WatchRemindersTest;
import com.example.test.ui.device.model.MessageModel;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.device2.DeviceFragment;
import app.dialog.SingleSelectDialog;
import app.sync.RingSyncTest;
import ring.StandInRing;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them (issue 42).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
        RingSyncTest.disconnect();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shownTips() {
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.dismiss();
        return ((TextView) tips.findViewById(R.id.tvTips)).getText().toString();
    }

    /** The watch's camera remote (from the device page), custom dial and message push, the ring's message push. */
    @Test
    public void cameraDialAndMessageRowsOpenByAFinger() throws Exception {
        StandInWatch watch = new StandInWatch();
        watch.getSettings().put(19, new byte[]{1, 2, 0, 0x33, 0x22, 0x11}); // the dial's time settings
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        try {
            // the camera row's switch, not yet allowed, asks for the camera and then turns the remote on
            Finger.tap(main.findViewById(R.id.tabDevice));
            DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
            int camera = page.getOptionAdapter().findPositionById(R.id.av_take_photo);
            RecyclerView rows = page.getView().findViewById(R.id.device_option_list);
            AppUtils.lastSyncTime = 0L;
            Finger.tap(row(rows, camera).findViewById(R.id.scBtn));
            assertTrue(AppUtils.getSharedInstance().isTakePhoto(watch.getAddress()));
            // its name opens the camera remote: the switch turns to the front camera, the shutter takes a picture
            AppUtils.lastSyncTime = 0L;
            Finger.tap(row(rows, camera).findViewById(R.id.itemName));
            Intent opened = shadowOf(main).getNextStartedActivity();
            TakePhotoActivity remote = Screens.open(TakePhotoActivity.class, opened);
            Finger.tap(remote.findViewById(R.id.toggle_camera));
            assertEquals(Facing.BACK, ((CameraView) remote.findViewById(R.id.camera)).toggleFacing()); // was front
            Finger.tap(remote.findViewById(R.id.takePhoto));
            assertTrue(remote.getCaptureStartTime() > 0);
        } finally {
            AppUtils.getSharedInstance().setTakePhoto(watch.getAddress(), false);
        }

        // custom dial: the time position and time rows open their pickers, the picture button the album
        CustomDialActivity dial = Screens.open(CustomDialActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(dial.findViewById(R.id.timePosition));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(dial.findViewById(R.id.timeDown));
        assertEquals(2, dial.getTimeEditType());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(dial.findViewById(R.id.select_pic));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(dial).getNextStartedActivityForResult().intent.getAction());
        dial.showDialPreview(dial.getCacheDir().getPath()); // a picture is set
        Finger.tap(dial.findViewById(R.id.recover_normal));
        assertEquals(dial.getString(R.string.str_restore_default_face_hint), shownTips());

        // message push, without notification access: an app's row and the access row tell how to allow it
        MessagePushActivity push = Screens.open(MessagePushActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView apps = push.findViewById(R.id.messageList);
        Finger.tap(row(apps, 1).findViewById(R.id.itemName));
        assertEquals(push.getString(R.string.str_msg_tips), shownTips());
        Finger.tap(push.findViewById(R.id.notify_iv).findViewById(R.id.itemName));
        assertEquals(push.getString(R.string.str_msg_tips), shownTips());
        WatchShadowLink.INSTANCE.unlink();

        // the ring's message push, with access: All turns every app on or off together
        Settings.Secure.putString(push.getContentResolver(), "enabled_notification_listeners", push.getPackageName() + "/.Listener");
        RingSyncTest.connect(new StandInRing());
        RingMessagePushActivity ringPush = Screens.open(RingMessagePushActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ActionItemView all = ringPush.findViewById(R.id.notify_all);
        boolean on = !all.getItemOpen();
        Finger.tap(all.findViewById(R.id.itemName));
        assertEquals(on, all.getItemOpen());
        for (MessageModel app : ringPush.getMessages()) assertEquals(on, app.isSelected());
    }
}
