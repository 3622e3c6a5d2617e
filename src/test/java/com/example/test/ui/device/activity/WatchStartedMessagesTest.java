/*
 * Checks that messages the watch sends on its own, with no request from the app, change the app's
 * screens. The test starts the main screen bound to a StandInWatch and drains the screens started
 * at launch. It then feeds single frames through the shared WatchShadowLink and checks for a
 * dialog and then for a started screen. tearDown closes the screens and unlinks the watch so that
 * the next test starts fresh.
 */
package com.example.test.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import watch.StandInWatch;
import watch.WatchShadowLink;

/** What the watch starts of its own accord reaches the app once the watch is bound and connected. */
@RunWith(RobolectricTestRunner.class)
public class WatchStartedMessagesTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        // The link is a shared singleton, so a watch left linked here would still answer in the
        // next test.
        WatchShadowLink.INSTANCE.unlink();
    }

    /** The watch's find-phone (107) asks the user to stop the search; its camera button (106) opens the camera screen. */
    @Test
    public void findPhoneAndCameraButtonReachTheApp() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // Turns on the take-photo setting for this watch's address before the camera frame
        // arrives.
        AppUtils.getSharedInstance().setTakePhoto(watch.getAddress(), true);
        // Clears out every screen started during launch, so the only started activity left to
        // check later is the one opened by the camera frame.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }

        // frames() returns a list, and only its first frame is needed for this one-byte payload.
        WatchShadowLink.INSTANCE.watchSends(watch.frames(107, new byte[]{1}).get(0));
        // Lets one second of main-looper time pass, so that handlers posted for the incoming frame
        // run before the dialog is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.str_cancel_search_device),
                ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());
        // Closes the dialog so it stays out of the way of the second half of the test.
        dialog.dismiss();

        WatchShadowLink.INSTANCE.watchSends(watch.frames(106, new byte[]{1}).get(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TakePhotoActivity.class.getName(), opened.getComponent().getClassName());
    }
}
