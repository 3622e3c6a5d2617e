package com.example.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.User;
import com.example.test.MainActivity;
import com.example.test.ui.device.activity.AlarmActivity;
import com.example.test.ui.device.activity.AlarmAddActivity;
import com.example.test.ui.device.activity.BtWatcherActivity;
import com.example.test.ui.device.activity.ContactActivity;
import com.example.test.ui.device.activity.CustomDialActivity;
import com.example.test.ui.device.activity.HrWatcherActivity;
import com.example.test.ui.device.activity.DialDetailActivity;
import com.example.test.ui.device.activity.DialMarketActivity;
import com.example.test.ui.device.activity.MessagePushActivity;
import com.example.test.ui.device.activity.RingMessagePushActivity;
import com.example.test.ui.device.activity.ScheduleActivity;
import com.example.test.ui.device.activity.ScheduleAddActivity;
import com.example.test.ui.device.activity.TakePhotoActivity;
import com.example.test.ui.device.activity.WatchRemindersTest;
import com.example.test.ui.device.model.MessageModel;
import com.example.test.ui.main.activity.BreatheDetailActivity;
import com.example.test.ui.main.activity.SplashSelectActivity;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.mine.activity.AccountValidateActivity;
import com.example.test.ui.mine.activity.LoginActivity;
import com.example.test.ui.mine.activity.PersonalActivity;
import com.example.test.ui.mine.activity.SelectActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.sport.activity.SportCountDownActivity;
import com.example.test.ui.testui.BoReminderActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity;
import com.example.test.ui.testui.TRingDrinkActivity;
import com.example.test.ui.testui.TRingFamilyActivity;
import com.example.test.ui.testui.TRingOptionActivity;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingHomeDataAdapter;
import com.example.test.ui.testui.TRingRecordDetailActivity;
import com.example.test.ui.testui.TRingRecordListActivity;
import com.example.test.ui.testui.TRingSleepStatisticsActivity;
import com.example.test.ui.testui.TRingSleepTargetActivity;
import com.example.test.ui.testui.TRingSetpTargetActivity;
import com.example.test.ui.testui.TRingStepStatisticsActivity;
import com.example.test.ui.testui.TRingSportTypeActivity;
import com.example.test.ui.testui.TRingTempStatisticsActivity;
import com.example.test.ui.testui.TringAlarmActivity;
import com.example.test.ui.testui.TringAlarmAddActivity;
import com.example.test.ui.translate.FileTranslateActivity;
import com.example.test.ui.translate.LiveTranslateActivity;
import com.example.test.ui.translate.MeetingAnalysisActivity;
import com.example.test.ui.translate.PhotoTranslateActivity;
import com.example.test.ui.translate.TextTranslateActivity;
import com.example.test.ui.translate.TranslateHomeActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.DialMarketView;
import com.google.android.material.tabs.TabLayout;
import com.dh.imagepick.crop.ImageCropActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.RecordFileUtils;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.awt.image.BufferedImage;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import app.ble3.BleGattManager;
import app.device2.DeviceFragment;
import app.dialog.AgreementDialog;
import app.dialog.RingSelectDialog;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.ring.RingAcceptanceTest;
import app.ring.ui.DeviceOptionsFragment;
import aiserver.AiServer;
import app.ring.ui.LanguagePickerDialog;
import app.sync.RingSyncTest;
import com.example.test.ui.mine.activity.RegisterTest;
import app.sync.SyncService;
import server.AppServer;
import ui.dial.MineDialFragment;
import ring.StandInRing;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    /** The ring page's video HID mode picker and its power-off question (the window holds all its rows). */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void ringConfirmAndVideoModeDialogsAnswerAFinger() throws Exception {
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x70}); // video HID, factory reset, power off
        DeviceOptionsFragment page = RingAcceptanceTest.devicePage(ring);
        RingAcceptanceTest.tapRow(page, R.id.av_video_hid);
        Dialog picker = ShadowDialog.getLatestDialog();
        Finger.tap(picker.findViewById(R.id.tvclose)); // Off
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{0, 0}, ring.getSettings().get(BleKey.BLE_KEY_RING_HID.getCode()));

        RingAcceptanceTest.tapRow(page, R.id.av_power_off);
        Dialog question = ShadowDialog.getLatestDialog();
        Finger.tap(question.findViewById(R.id.tvCancel));
        assertFalse(question.isShowing());
        assertNull(ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        RingAcceptanceTest.tapRow(page, R.id.av_power_off);
        Finger.tap(question.findViewById(R.id.tvSure));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1}, ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        RingSyncTest.disconnect();
    }

    /**
     * Imperial then Metric on the ring page's units dialog reach the logged user, the
     * home's step card and the goal screen; each wear direction reaches the ring and is marked when the
     * dialog opens again.
     */
    @Test
    public void ringUnitsAndWearDirectionAreChosenByAFinger() throws Exception {
        StandInRing ring = new StandInRing();
        DeviceOptionsFragment page = RingAcceptanceTest.devicePage(ring);
        Activity main = page.requireActivity();
        java.util.function.IntConsumer scroll = id -> intoList(((RecyclerView) page.requireView().findViewById(R.id.optionListView))
                .findViewHolderForAdapterPosition(page.getOptionAdapter().findPositionById(id)).itemView);
        for (int unit = 1; unit >= 0; unit--) {
            scroll.accept(R.id.av_app_unit);
            RingAcceptanceTest.tapRow(page, R.id.av_app_unit);
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(unit == 1 ? R.id.tvright : R.id.tvlefthand));
            int chosen = unit; // the save and the home's reload run off the main thread
            com.example.test.ui.mine.activity.RegisterTest.waitFor(() -> UserSettingsStore.getInstance().getLoggedUser().getMeterUnit() == chosen);
            String shown = main.getString(unit == 1 ? R.string.str_mile : R.string.str_km);
            Finger.tap(main.findViewById(R.id.tabHome));
            com.example.test.ui.mine.activity.RegisterTest.waitFor(() -> ((TextView) main.findViewById(R.id.tv_distance)).getText().toString().endsWith(shown));
            Finger.tap(intoList(words(main, R.string.str_step_title)));
            TRingStepStatisticsActivity steps = next(main, TRingStepStatisticsActivity.class);
            Finger.tap(steps.findViewById(R.id.ivSteptarget));
            String goal = ((ActionItemView) next(steps, TRingSetpTargetActivity.class).findViewById(R.id.disttargetAv)).getText().toString();
            assertTrue(goal, goal.endsWith(shown));
            Finger.tap(main.findViewById(R.id.tabMine));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (int hand = 1; hand >= 0; hand--) { // right first: left is the stored default
            scroll.accept(R.id.av_wear_direction);
            RingAcceptanceTest.tapRow(page, R.id.av_wear_direction);
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(hand == 0 ? R.id.tvlefthand : R.id.tvright));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertArrayEquals(new byte[]{(byte) hand}, ring.getSettings().get(BleKey.BLE_KEY_RING_WEAR_HAND.getCode()));
            RingAcceptanceTest.tapRow(page, R.id.av_wear_direction);
            Dialog again = ShadowDialog.getLatestDialog();
            android.widget.ImageView mark = again.findViewById(hand == 0 ? R.id.iv_lefthand : R.id.iv_righthand);
            assertEquals(R.mipmap.select_yes, shadowOf(mark.getDrawable()).getCreatedFromResId());
            Finger.tap(again.findViewById(R.id.tvCancel));
        }
        RingSyncTest.disconnect();
    }

    /** The ring's setting screens: a finger on a row's name runs the row. */
    @Test
    public void ringSettingRowsOpenByAFingerOnTheirWords() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        // steps, sleep, heart rate, blood oxygen, alarm and drink, the blood oxygen alert
        ring.setFunctionMenu(new byte[]{0x17, 0x18, (byte) 0xA7});
        RingSyncTest.link(ring, userId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION",
                "android.permission.BODY_SENSORS", "android.permission.ACCESS_BACKGROUND_LOCATION");
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // the home's sport card's GO; the picked sport goes on to its count-down
        Finger.tap(intoList(main.findViewById(R.id.tv_sport_gorun)));
        TRingSportTypeActivity sports = next(main, TRingSportTypeActivity.class);
        Finger.tap(words(sports, R.string.str_tab_sport_running_outdoor));
        assertEquals(5, next(sports, SportCountDownActivity.class).getIntent().getIntExtra("sport_type", -1));

        // the device page's drink row, then its start time row opens the time wheels
        Finger.tap(main.findViewById(R.id.tabMine));
        Finger.tap(intoList(words(main, R.string.str_drink)));
        TRingDrinkActivity drink = next(main, TRingDrinkActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Finger.tap(words(drink, R.string.str_start_time));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // the blood oxygen chart's bell, then the alert's level row opens its picker
        TRingBloodOxygenStatisticsActivity oxygen = Screens.open(TRingBloodOxygenStatisticsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(oxygen.findViewById(R.id.option1));
        BoReminderActivity alert = next(oxygen, BoReminderActivity.class);
        Finger.tap(words(alert, R.string.str_reminder_threshold));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // opened directly: the device page of this build has no schedule row
        ScheduleActivity schedule = Screens.open(ScheduleActivity.class);
        Finger.tap(words(schedule, R.string.str_schedule_add_title));
        next(schedule, ScheduleAddActivity.class);

        // the recordings: the ring's tab, then the phone's, whose row opens the recording and its language row the picker
        Files.write(new File(RecordFileUtils.INSTANCE.getRecordDir(RuntimeEnvironment.getApplication()),
                "12_125_1700000000000.opus").toPath(), "OggS".getBytes());
        TRingRecordListActivity records = Screens.open(TRingRecordListActivity.class);
        Finger.tap(records.findViewById(R.id.tvTabRing));
        assertEquals(1, records.getTabIndex());
        Finger.tap(records.findViewById(R.id.tvTabLocal));
        assertEquals(0, records.getTabIndex());
        Finger.tap(((RecyclerView) records.findViewById(R.id.rvFiles)).getChildAt(0));
        TRingRecordDetailActivity detail = next(records, TRingRecordDetailActivity.class);
        Finger.tap(words(detail, R.string.ring_record_target_lang));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LanguagePickerDialog);
        // its rows lie on a solid panel, and a finger on one sets the target language
        LanguagePickerDialog picker = (LanguagePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(255, ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).getBackground().getAlpha());
        Finger.tap(picker.listView.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(picker.isShowing());
        assertEquals(picker.getEntries().get(1).getSecond(), detail.getTargetLanguage());
    }

    /** The shown text view under the screen's window whose words are the string's. */
    private static View words(Activity screen, int text) {
        View found = find(screen.getWindow().getDecorView(), screen.getString(text));
        assertTrue(screen.getString(text), found != null);
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** view, its list scrolled to bring it to the list's middle (the list stand-in takes no scroll request). */
    private static View intoList(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] top = new int[2], at = new int[2];
        list.getLocationInWindow(top);
        view.getLocationInWindow(at);
        list.scrollBy(0, at[1] - top[1] - list.getHeight() / 2);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
        RingSyncTest.disconnect();
        AppUtils.lastSyncTime = 0L; // the device page's double-tap guard
    }

    /** The screen the last tap started, opened as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Screens.open(type, intent);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return screen;
    }

    @Test
    public void aDragScrollsTheRingDevicePageToItsEnd() throws Exception {
        RingSyncTest.link(new StandInRing(), StatisticsTest.login());
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        Finger.tap(main.findViewById(R.id.tabMine)); // the device page
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        RecyclerView list = page.getView().findViewById(R.id.optionListView);
        View hid = list.findViewHolderForAdapterPosition(page.getOptionAdapter().findPositionById(R.id.av_video_hid)).itemView;
        int[] at = new int[2], shown = new int[2];
        list.getLocationInWindow(shown);
        int bottom = shown[1] + list.getHeight(); // the list's lower edge, above the tab bar
        hid.getLocationInWindow(at);
        assertTrue("the Video HID row starts below the list's edge", at[1] + hid.getHeight() > bottom);
        // upward drags to the list's end, each moving the rows by the finger's way past the touch slop
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            int before = at[1];
            Finger.drag(list, 0, -list.getHeight());
            hid.getLocationInWindow(at);
            assertTrue("a drag moves the rows up", at[1] < before);
        }
        assertTrue("the list is scrolled to its end", !list.canScrollVertically(1));
        int end = at[1];
        Finger.drag(list, 0, -list.getHeight());
        hid.getLocationInWindow(at);
        assertEquals("the rows stop at the list's end", end, at[1]);
        // and down again until the Video HID row shows in the list's window
        for (int i = 0; i < 20 && at[1] < shown[1]; i++) {
            Finger.drag(list, 0, list.getHeight() / 4f);
            hid.getLocationInWindow(at);
        }
        assertTrue("the Video HID row is in the list's window", at[1] >= shown[1] && at[1] + hid.getHeight() <= bottom);
        Thread.sleep(1300); // past the rows' double-tap guard, which reads the wall clock
        Finger.tap(hid.findViewById(R.id.itemName));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the video mode picker opens", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void ringAndWatchHomeCardsOpenByAFingerOnTheirWords() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity ringHome = Screens.open(TMainRingActivity.class, shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView cards = ringHome.findViewById(R.id.homeDataList);
        // a finger on a card's value or name opens what the card's listener opens
        tapOpens(ringHome, words(cards, R.id.hr_content, R.id.tv_count), TRingHeartRateStatisticsActivity.class);
        tapOpens(ringHome, words(cards, R.id.sleep_content, R.id.tv_hour), TRingSleepStatisticsActivity.class);
        tapOpens(ringHome, words(cards, R.id.family_content, R.id.tv_date), TRingFamilyActivity.class);

        // the watch home's breathing card
        Screens.closeAll();
        MainActivity watchHome = WatchRemindersTest.startWithWatch(new StandInWatch());
        SupportMenuBean saved = SupportMenuChecker.getInstance().supportMenu;
        SupportMenuBean menu = new SupportMenuBean();
        menu.setHr(true);
        menu.setBreathe(true);
        EventBus.getDefault().post(new EventBusBeans.DeviceSupportEvent(menu));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        try {
            tapOpens(watchHome, words(watchHome.findViewById(R.id.homeDataList), R.id.breathe_content, R.id.tv_current_breathe),
                    BreatheDetailActivity.class);
        } finally {
            SupportMenuChecker.getInstance().supportMenu = saved;
        }
    }

    /** A finger on words opens the screen of that type. */
    private static void tapOpens(Activity screen, View words, Class<? extends Activity> type) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        Finger.tap(words);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), opened == null ? null : opened.getComponent().getClassName());
    }

    /** The words of the home list's card that holds content, brought into the window. */
    private static View words(RecyclerView list, int content, int words) {
        View card = list.findViewById(content);
        while (card.getParent() != list) card = (View) card.getParent();
        list.scrollToPosition(list.getChildAdapterPosition(card));
        ShadowLooper.idleMainLooper();
        return card.findViewById(words);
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

    /** The ring home's translate bubble opens the translation home; its screens go back by their arrows. */
    @Test
    public void translationScreensOpenFromTheRingHomeBubble() throws Exception {
        AiServer server = AiServer.start(0);
        try {
            RingSyncTest.link(new StandInRing(), StatisticsTest.login());
            StartActivity start = Screens.open(StartActivity.class);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            TMainRingActivity main = next(start, TMainRingActivity.class);
            Finger.tap(main.findViewById(R.id.xkt_float_bubble));
            TranslateHomeActivity home = next(main, TranslateHomeActivity.class);

            // a typed text comes back translated
            Finger.tap(home.findViewById(R.id.homeBtnBox6));
            TextTranslateActivity text = next(home, TextTranslateActivity.class);
            TextView result = text.findViewById(R.id.tv_result);
            ((TextView) text.findViewById(R.id.et_input)).setText("你好 朋友");
            Finger.tap(text.findViewById(R.id.btn_translate));
            for (int i = 0; i < 200 && !"hello friend".contentEquals(result.getText()); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            }
            assertEquals("hello friend", result.getText().toString());
            Finger.tap(text.findViewById(R.id.iv_back));
            assertTrue(text.isFinishing());

            // live translation: the swap picture swaps the languages; the microphone shows its word
            Finger.tap(home.findViewById(R.id.homeBtnBox8));
            LiveTranslateActivity live = next(home, LiveTranslateActivity.class);
            Spinner source = live.findViewById(R.id.sp_source_lang), target = live.findViewById(R.id.sp_target_lang);
            int from = source.getSelectedItemPosition(), to = target.getSelectedItemPosition();
            Finger.tap(live.findViewById(R.id.ivSwap));
            assertEquals(to, source.getSelectedItemPosition());
            assertEquals(from, target.getSelectedItemPosition());
            assertEquals(live.getString(R.string.xkt_live_mic), ((TextView) live.findViewById(R.id.btnMic)).getText().toString());
            Finger.tap(live.findViewById(R.id.iv_back));
            assertTrue(live.isFinishing());

            Class<?>[] screens = {PhotoTranslateActivity.class, FileTranslateActivity.class, MeetingAnalysisActivity.class};
            int[] buttons = {R.id.homeBtnBox5, R.id.homeBtnBox7, R.id.homeBtnBox9};
            for (int i = 0; i < screens.length; i++) {
                Finger.tap(home.findViewById(buttons[i]));
                Activity screen = next(home, screens[i].asSubclass(Activity.class));
                Finger.tap(screen.findViewById(R.id.iv_back));
                assertTrue(screens[i].getSimpleName(), screen.isFinishing());
            }
        } finally {
            server.stop();
            System.clearProperty(AiServer.SERVER_URL_PROPERTY);
        }
    }

    // the watch's device page, dials and home, by finger

    /** The device page's last row, Unpair, asks first; confirmed, the watch is told, the link and the stored device are gone. */
    @Test
    public void theWatchIsUnpairedFromItsDevicePage() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Finger.tap(main.findViewById(R.id.tabDevice));
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        RecyclerView rows = page.getView().findViewById(R.id.device_option_list);
        AppUtils.lastSyncTime = 0L;
        View unpair = find(row(rows, page.getOptionAdapter().findPositionById(R.id.btn_unbind)), main.getString(R.string.str_unbind));
        assertNotNull("the Unpair row shows its word", unpair);
        Finger.tap(unpair);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_device_unbind_tips), ((TextView) question.findViewById(R.id.tvTips)).getText().toString());
        int frames = watch.getReceived().size();
        Finger.tap(question.findViewById(R.id.tvSure));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boolean told = false;
        for (byte[] frame : watch.getReceived().subList(frames, watch.getReceived().size())) told |= frame[2] == 0x44;
        assertTrue("the watch gets the unbind command", told);
        assertNull(AppUtils.getSharedInstance().getBoundDevice());
        assertFalse(BleGattManager.getInstance().isConnected());
        assertTrue(main.isFinishing());
        assertEquals(TRingDeviceScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A dial the device page's card suggests: its tile opens the detail, whose Install sends the dial to the watch. */
    @Test
    public void aDialIsInstalledFromItsDetailsInstallButton() throws Exception {
        byte[] file = new byte[2000];
        new Random(5).nextBytes(file);
        Bitmap face = Bitmap.createBitmap(48, 56, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        AppServer.start(0).publishDial(11, "Finger", 111, "Tap", file, png.toByteArray());
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Finger.tap(main.findViewById(R.id.tabDevice));
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        for (int i = 0; i < 100 && page.getDialInfo() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        DialMarketView card = page.getView().findViewById(R.id.dial_market);
        Finger.tap(intoList(card.getDialFirst().dialViewIv));
        DialDetailActivity detail = next(main, DialDetailActivity.class);
        Finger.tap(detail.findViewById(R.id.progressBtn));
        for (int i = 0; i < 200 && detail.isInstalling(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(detail.isInstalling());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(detail.getDialModel().getDialBean().getDownloadUrl()).openStream()) {
            in.transferTo(served);
        }
        assertArrayEquals(served.toByteArray(), watch.getFiles().getFiles().get(0x80));
    }

    /** A pull down on the watch home's cards starts a sync with the watch. */
    @Test
    public void aPullOnTheWatchHomeSyncs() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        RecyclerView cards = main.findViewById(R.id.homeDataList);
        int frames = watch.getReceived().size();
        Finger.drag(cards, 0, cards.getHeight() / 3f);
        assertTrue("a sync starts", SyncService.Companion.getInstance().getSyncing());
        boolean asked = false;
        for (byte[] frame : watch.getReceived().subList(frames, watch.getReceived().size())) asked |= frame[2] == (byte) 0xA0;
        assertTrue("the watch is asked for its records", asked);
        // the sync ends before the watch is dropped
        for (int i = 0; i < 100 && SyncService.Companion.getInstance().getSyncing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * The custom dial, from the device page's dial card, the market's Me page: a picture picked and cropped
     * enables Install; a swatch tapped is marked and colours the preview's time; the watch gets the
     * 460x460 dial in that colour.
     */
    @Test
    public void aCustomDialWithAPickedPictureAndColourReachesTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        watch.getSettings().put(19, new byte[]{1, 2, 0, 0x33, 0x22, 0x11}); // the dial's time settings and colour #112233
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Finger.tap(main.findViewById(R.id.tabDevice));
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        Finger.tap(intoList(page.getView().findViewById(R.id.dial_market).findViewById(R.id.moreTv)));
        DialMarketActivity market = next(main, DialMarketActivity.class);
        Finger.tap(((TabLayout) market.findViewById(R.id.tabs)).getTabAt(1).view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MineDialFragment mine = null;
        for (Fragment f : market.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineDialFragment) mine = (MineDialFragment) f;
        }
        Finger.tap(mine.getView().findViewById(R.id.custom_dial));
        CustomDialActivity dial = next(market, CustomDialActivity.class);

        // the album's picture, then the crop's OK
        File photo = new File(dial.getCacheDir(), "album.png");
        Bitmap picture = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Finger.tap(dial.findViewById(R.id.select_pic));
        ShadowActivity.IntentForResult pick = shadowOf(dial).getNextStartedActivityForResult();
        shadowOf(dial).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(dial).getNextStartedActivityForResult();
        ImageCropActivity cropper = Screens.open(ImageCropActivity.class, crop.intent);
        ShadowLooper.idleMainLooper();
        Finger.tap(words(cropper, android.R.string.ok));
        shadowOf(dial).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();

        // a swatch other than the selected one
        RecyclerView swatches = dial.findViewById(R.id.colorList);
        View swatch = swatches.getChildAt(0);
        int position = swatches.getChildAdapterPosition(swatch);
        String colour = dial.getColorModels().get(position).getColor();
        assertEquals("#112233", dial.getCustomDialInfo().getColor());
        Finger.tap(swatch);
        assertEquals(colour, dial.getCustomDialInfo().getColor());
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View shown = swatches.getChildAt(i);
            assertEquals(shown == swatch, shown.findViewById(R.id.content).getBackground() != null);
        }
        assertEquals(Color.parseColor(colour), ((TextView) dial.findViewById(R.id.time)).getCurrentTextColor());

        Finger.tap(dial.findViewById(R.id.progressBtn));
        for (int i = 0; i < 400 && !dial.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(dial.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
        byte[] sent = watch.getFiles().getFiles().get(0x80);
        int rgb = Color.parseColor(colour);
        byte[] head = {1, 2, 0, (byte) rgb, (byte) (rgb >> 8), (byte) (rgb >> 16), (byte) (rgb >> 24), 2, (byte) 460, 460 >> 8, (byte) 460, 460 >> 8};
        assertArrayEquals(head, Arrays.copyOf(sent, 12));
        assertEquals(12 + 460 * 460 * 2, sent.length);
    }

    /**
     * A run tracked on the phone, from the ring home's GO: the count-down starts at 3; pause, resume,
     * lock (the map does not open while locked), the held unlock, the map's Locate and Back, then the
     * held stop and its OK, each by finger, the figures one beside another; the sport card's name
     * opens the record list under its title.
     */
    @Test
    public void aPhoneWorkoutIsPausedLockedMappedAndStoppedByAFinger() throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor detector = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        StandInRing ring = new StandInRing();
        TMainRingActivity main = sportHome(ring);
        com.example.test.ui.sport.activity.SportDetailActivity run =
                workout(main, TRingSportTypeActivity.class, SportCountDownActivity.class, com.example.test.ui.sport.activity.SportDetailActivity.class);
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(detector).setValues(new float[]{400}).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
        Thread.sleep(1200); // the tracker's one-second tick
        ShadowLooper.idleMainLooper();
        assertEquals("0.22", ((TextView) run.findViewById(R.id.distanceTv)).getText().toString()); // 400 steps of 170/300 m
        assertFigures(run);
        app.sync.SportService2 tracker = app.sync.SportService2.Companion.getInstance();
        Finger.tap(run.findViewById(R.id.pauseBtn));
        assertTrue(tracker.isPaused());
        Finger.tap(run.findViewById(R.id.playBtn));
        assertFalse(tracker.isPaused());
        lockMapAndStop(run, com.example.test.ui.sport.activity.SportMapActivity.class);

        Finger.tap(intoList(words(main, R.string.str_sport_record)));
        Activity records = next(main, com.example.test.ui.sport.activity.SportRecordActivity.class);
        assertNotNull(words(records, R.string.str_sport_record));
    }

    /**
     * The ring's own workout (its menu's new sport screens): the same buttons, and pause, resume and
     * stop reach the ring; the screen shows the figures the ring pushes and holds them while paused,
     * and the ring's record of the workout, read after the stop, shows in its detail and in the
     * sport card's record list.
     */
    @Test
    public void aRingWorkoutIsPausedLockedMappedAndStoppedByAFinger() throws Exception {
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x41}); // the new sport screens
        TMainRingActivity main = sportHome(ring);
        ring.setWorkoutSteps(420); ring.setWorkoutDistance(610); ring.setWorkoutCalorie(52300); ring.setWorkoutHr(96);
        com.example.test.ui.sport.activity.SportNewDetailJLActivity run = workout(main,
                com.example.test.ui.testui.TRingSportTypeNewActivity.class,
                com.example.test.ui.sport.activity.SportCountDownNewActivity.class,
                com.example.test.ui.sport.activity.SportNewDetailJLActivity.class);
        assertFigures(run);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertArrayEquals(new String[]{"0.61", "52.3", "96"}, Arrays.copyOfRange(shown(run), 1, 4));
        int first = ring.getWorkoutSeconds();
        ring.setWorkoutSteps(880); ring.setWorkoutDistance(1270); ring.setWorkoutCalorie(104800); ring.setWorkoutHr(131);
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertArrayEquals(new String[]{"1.27", "104.8", "131"}, Arrays.copyOfRange(shown(run), 1, 4));

        Finger.tap(run.findViewById(R.id.pauseBtn));
        assertEquals(3, workoutControl(ring));
        RegisterTest.waitFor(() -> shown(run)[0].equals(clock(run.getElapsedTime()))); // the screen's own one-second clock
        String[] held = shown(run);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Thread.sleep(1100); // a tick of that clock
        ShadowLooper.idleMainLooper();
        assertArrayEquals(held, shown(run));
        Finger.tap(run.findViewById(R.id.playBtn));
        assertEquals(2, workoutControl(ring));
        lockMapAndStop(run, com.example.test.ui.sport.activity.SportNewMapActivity.class);
        assertEquals(4, workoutControl(ring));

        // the ring's record: 96 bpm for its first seconds, 131 after
        int seconds = ring.getWorkoutSeconds(), hr = (first * 96 + (seconds - first) * 131) / seconds;
        RegisterTest.waitFor(() -> shadowOf(run).peekNextStartedActivity() != null);
        Activity detail = next(run, com.example.test.ui.sport.activity.SportNewRecordDetailActivity.class);
        RegisterTest.waitFor(() -> text(detail, R.id.distanceTv).length() > 0); // read off the main thread
        int[] ids = {R.id.distanceTv, R.id.caloriesTv, R.id.totalTimeTv, R.id.stepsTv, R.id.avgHr, R.id.maxHr, R.id.minHr};
        String[] figures = {"1.27", "104.80", clock(seconds), "880", String.valueOf(hr), "131", "96"};
        for (int i = 0; i < ids.length; i++) assertEquals(figures[i], text(detail, ids[i]));
        Finger.tap(intoList(words(main, R.string.str_sport_record)));
        com.example.test.ui.sport.activity.SportNewRecordActivity records =
                next(main, com.example.test.ui.sport.activity.SportNewRecordActivity.class);
        RegisterTest.waitFor(() -> !records.getRecordList().isEmpty()); // read off the main thread
        assertEquals(1, records.getRecordList().size());
        assertEquals("1.27", text(records, R.id.tv_distance));
        assertEquals("104.8 KCAL", text(records, R.id.tv_calorie));
        assertEquals(clock(seconds), text(records, R.id.tv_time));
    }

    /** The workout screen's time, distance, calories and heart rate. */
    private static String[] shown(Activity run) {
        int[] ids = {R.id.totalTimeTv, R.id.distanceTv, R.id.caloriesTv, R.id.currentPaceTv};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = text(run, ids[i]);
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String clock(long seconds) {
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The ring home, the ring linked and the phone allowing location and activity, with a step detector. */
    private static TMainRingActivity sportHome(StandInRing ring) throws Exception {
        RingSyncTest.link(ring, StatisticsTest.login());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION",
                "android.permission.BODY_SENSORS", "android.permission.ACCESS_BACKGROUND_LOCATION");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return main;
    }

    /** GO on the sport card, the outdoor run picked, its count-down from 3, then the workout's screen. */
    private static <T extends Activity> T workout(TMainRingActivity main, Class<? extends Activity> picker,
            Class<? extends Activity> countDown, Class<T> type) throws InterruptedException {
        Finger.tap(intoList(main.findViewById(R.id.tv_sport_gorun)));
        Activity sports = next(main, picker);
        Finger.tap(words(sports, R.string.str_tab_sport_running_outdoor));
        Intent intent = shadowOf(sports).getNextStartedActivity();
        assertEquals(countDown.getName(), intent.getComponent().getClassName());
        Activity counting = Screens.open(countDown, intent);
        assertEquals("3", ((TextView) counting.findViewById(R.id.tvCountDown)).getText().toString());
        // its count begins once the stored sport target is read, off the main thread after the loads before it
        for (int i = 0; i < 200 && shadowOf(counting).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return next(counting, type);
    }

    /** The figures show in the window, none over another. */
    private static void assertFigures(Activity run) {
        int[] ids = {R.id.distanceTv, R.id.totalTimeTv, R.id.currentPaceTv, R.id.caloriesTv};
        ScreensVisibleTest.assertShown(run.getWindow().getDecorView(), ids);
        for (int i = 0; i < ids.length; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                assertFalse(android.graphics.Rect.intersects(place(run.findViewById(ids[i])), place(run.findViewById(ids[j]))));
            }
        }
    }

    private static android.graphics.Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Locks (the map then stays shut), holds to unlock, opens the map and comes back, pauses and holds stop, then OK. */
    private static void lockMapAndStop(Activity run, Class<? extends Activity> mapType) throws InterruptedException {
        Finger.tap(run.findViewById(R.id.ivLock));
        Finger.tap(run.findViewById(R.id.tvMap));
        assertNull(shadowOf(run).getNextStartedActivity());
        Finger.press(run.findViewById(R.id.progressView), 1600);
        assertFalse(run.findViewById(R.id.progressView).isShown());
        Finger.tap(run.findViewById(R.id.tvMap));
        Activity map = next(run, mapType);
        Finger.tap(map.findViewById(R.id.mapLocationIv));
        Finger.tap(map.findViewById(R.id.mapBackIv));
        assertTrue(map.isFinishing());
        Finger.tap(run.findViewById(R.id.pauseBtn));
        Finger.press(run.findViewById(R.id.stopBtn), 1600);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        Finger.tap(end.findViewById(R.id.tvSure));
        // a phone workout is saved first, off the main thread; a ring's of two minutes or more waits 3 s for its record
        for (int i = 0; i < 50 && !run.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(run.isFinishing());
    }

    /** The control byte of the last workout command the ring took (1 start, 2 resume, 3 pause, 4 stop). */
    private static int workoutControl(StandInRing ring) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ring.getSettings().get(BleKey.BLE_KEY_APP_WORKOUT_CONTROL.getCode())[1];
    }

    /**
     * The ring: an alarm turned to 06:45 on the add screen's wheels, Monday and Wednesday
     * picked on its Repeat row, reaches the ring; the temperature monitor's Repeat row lists the days.
     */
    @Test
    public void ringAlarmTurnedOnItsWheelsAndRepeatDaysReachesTheRing() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x17, 0x18, (byte) 0x81, 0x02}); // alarm, temperature monitoring
        RingSyncTest.link(ring, StatisticsTest.login());
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Finger.tap(main.findViewById(R.id.tabMine));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1300); // past the rows' double-tap guard
        Finger.tap(intoList(words(main, R.string.str_alarm)));
        TringAlarmActivity alarms = next(main, TringAlarmActivity.class);
        Finger.tap(alarms.findViewById(R.id.addAlarmLl));
        TringAlarmAddActivity add = next(alarms, TringAlarmAddActivity.class);
        List<NumberPicker> wheels = wheels(add.findViewById(R.id.decor), new ArrayList<>());
        turn(wheels.get(0), 6);
        turn(wheels.get(1), 45);
        Finger.tap(words(add, R.string.str_repeat));
        TRingOptionActivity days = next(add, TRingOptionActivity.class);
        Finger.tap(words(days, R.string.str_monday));
        Finger.tap(words(days, R.string.str_wednesday));
        Finger.tap(days.findViewById(R.id.icRight));
        Finger.tap(add.findViewById(R.id.icRight));
        byte[] sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            sent = ring.getSettings().get(BleKey.BLE_KEY_ALARM.getCode());
        }
        // the record: on, then Sun, Sat, Fri, Thu, Wed, Tue, Mon bits; the hour and minute at 5 and 6
        assertNotNull(sent);
        assertEquals((byte) 0x85, sent[1]);
        assertEquals(6, sent[5]);
        assertEquals(45, sent[6]);

        // the temperature screen, as the home's card opens it (the home lists the card once the user has
        // saved a card order), then its monitor row and the monitor's Repeat row
        TRingTempStatisticsActivity temperature = Screens.open(TRingTempStatisticsActivity.class,
                new Intent(main, TRingTempStatisticsActivity.class));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Finger.tap(words(temperature, R.string.str_bt_watcher));
        BtWatcherActivity monitor = next(temperature, BtWatcherActivity.class);
        Finger.tap(words(monitor, R.string.str_repeat));
        days = next(monitor, TRingOptionActivity.class);
        assertEquals(7, days.getOptionModels().size());
        assertNotNull(words(days, R.string.str_sunday));
        assertNotNull(words(days, R.string.str_saturday));
    }

    /**
     * The watch: an alarm turned to 22:10 with Saturday and Sunday picked reaches the watch,
     * and the heart-rate monitor's switch, start time and interval set by finger reach it too.
     */
    @Test
    public void watchAlarmAndHeartRateMonitorSetByAFingerReachTheWatch() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        StandInWatch watch = new StandInWatch();
        watch.getSettings().put(43, new byte[]{0, 0, 30, 8, 0, 20, 0}); // off, every 30 minutes from 08:00 to 20:00
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Finger.tap(main.findViewById(R.id.tabDevice));
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        RecyclerView rows = page.getView().findViewById(R.id.device_option_list);
        AppUtils.lastSyncTime = 0L;
        Finger.tap(row(rows, page.getOptionAdapter().findPositionById(R.id.av_alarm)).findViewById(R.id.itemName));
        AlarmActivity alarms = next(main, AlarmActivity.class);
        Finger.tap(alarms.findViewById(R.id.addAlarmLl));
        AlarmAddActivity add = next(alarms, AlarmAddActivity.class);
        List<NumberPicker> wheels = wheels(add.findViewById(R.id.decor), new ArrayList<>());
        turn(wheels.get(0), 22);
        turn(wheels.get(1), 10);
        Finger.tap(words(add, R.string.str_repeat));
        TRingOptionActivity days = next(add, TRingOptionActivity.class);
        View sunday = words(days, R.string.str_sunday);
        Finger.tap(sunday);
        View mark = ((View) sunday.getParent()).findViewById(R.id.iv_check);
        assertTrue("a picked day shows its mark", mark.isShown() && mark.getHeight() > 0);
        Finger.tap(words(days, R.string.str_saturday));
        Finger.tap(days.findViewById(R.id.icRight));
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 1}, add.getAlarmModel().getRepeatModel());
        Finger.tap(add.findViewById(R.id.icRight));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(alarms.findViewById(R.id.icRight));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the count, then the alarm: on, 22:10, Sunday (bit 0) and Saturday (bit 6), delay, no tag
        assertArrayEquals(new byte[]{1, 1, 22, 10, 0x41, 1, 0}, watch.getSettings().get(40));

        // the heart-rate monitor: switched on, from 07:30, every 60 minutes
        AppUtils.lastSyncTime = 0L;
        Finger.tap(row(rows, page.getOptionAdapter().findPositionById(R.id.av_hr_watcher)).findViewById(R.id.itemName));
        HrWatcherActivity hr = next(main, HrWatcherActivity.class);
        Finger.tap(hr.findViewById(R.id.hrMonitorAv).findViewById(R.id.scBtn));
        Finger.tap(words(hr, R.string.str_start_time));
        Dialog time = ShadowDialog.getLatestDialog();
        wheels = wheels(time.findViewById(R.id.decor), new ArrayList<>());
        turn(wheels.get(0), 7);
        turn(wheels.get(1), 30);
        Finger.tap(time.findViewById(R.id.tvSure));
        Finger.tap(words(hr, R.string.str_hr_rate));
        Dialog interval = ShadowDialog.getLatestDialog();
        turn(wheels(interval.findViewById(R.id.decor), new ArrayList<>()).get(0), 5); // "60"
        Finger.tap(interval.findViewById(R.id.tvSure));
        Finger.tap(hr.findViewById(R.id.icRight));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1, 0, 60, 7, 30, 20, 0}, watch.getSettings().get(43));
    }

    /** The picker wheels under view, in layout order. */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Turns the wheel to the row by a finger's drags, up for later rows, each left to come to rest as the screen draws. */
    private static void turn(NumberPicker wheel, int row) {
        View window = wheel.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30 && wheel.getValue() != row; i++) {
            int rows = row - wheel.getValue();
            // about a row and a half, which with its fling turns two rows; a quarter for the last row
            Finger.drag(wheel, 0, -Math.signum(rows) * wheel.getHeight() / (Math.abs(rows) > 1 ? 2f : 4f));
            for (int f = 0; f < 60; f++) { // the frames of the next three seconds, in which a fling comes to rest
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                window.draw(frame);
            }
        }
        assertEquals(row, wheel.getValue());
    }

    /** The first launch's agreement: OK in its box leads to the login choice, whose Log in and Register open their own screens. */
    @Test
    public void agreementThenLogInAndRegisterEachOpenTheirScreen() {
        firstLaunch();
        StartActivity start = Screens.open(StartActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        Finger.tap(agreement.findViewById(R.id.tvSure));
        assertFalse(agreement.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        SplashSelectActivity choice = next(start, SplashSelectActivity.class);
        Finger.tap(choice.findViewById(R.id.btnLogin));
        next(choice, LoginActivity.class);
        Finger.tap(choice.findViewById(R.id.btnRegister));
        assertEquals(0, next(choice, AccountValidateActivity.class).getIntent().getIntExtra("select_type", -1));
    }

    /** The agreement's Cancel, a button beside OK under the text, closes the app's start. */
    @Test
    public void agreementCancelClosesTheStart() {
        firstLaunch();
        StartActivity start = Screens.open(StartActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        Finger.tap(agreement.findViewById(R.id.tvCancel));
        assertFalse(agreement.isShowing());
        assertTrue(start.isFinishing());
    }

    private static void firstLaunch() {
        AppUtils.getSharedInstance().removeKey("is_init_launcher");
        AppUtils.getSharedInstance().removeKey("user_login_token");
    }

    /** The sleep statistics' goal icon, the goal screen's row, its wheel turned, then OK; Cancel keeps the goal; the arrow goes back. */
    @Test
    public void aSleepGoalIsTurnedConfirmedAndCancelledOnItsWheel() throws Exception {
        StatisticsTest.login();
        TRingSleepStatisticsActivity sleep = Screens.open(TRingSleepStatisticsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(sleep.findViewById(R.id.option1));
        TRingSleepTargetActivity goal = next(sleep, TRingSleepTargetActivity.class);
        Finger.tap(goal.findViewById(R.id.sleeptargetAv).findViewById(R.id.itemName));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel instanceof RingSelectDialog && wheel.isShowing());
        Screens.turnWheel(wheel.getWindow().getDecorView(), 0, 5); // 7H30M
        Finger.tap(wheel.findViewById(R.id.ivOk));
        assertFalse(wheel.isShowing());
        assertEquals(450, UserSettingsStore.getInstance().getSleepTarget());
        assertEquals("7H30M", ((ActionItemView) goal.findViewById(R.id.sleeptargetAv)).getText());

        Finger.tap(goal.findViewById(R.id.sleeptargetAv).findViewById(R.id.itemName));
        Screens.turnWheel(wheel.getWindow().getDecorView(), 0, 0);
        Finger.tap(wheel.findViewById(R.id.ivCancel));
        assertFalse(wheel.isShowing());
        assertEquals(450, UserSettingsStore.getInstance().getSleepTarget());

        Finger.tap(goal.findViewById(R.id.barStatusIv));
        assertTrue(goal.isFinishing());
    }

    /** The profile's height row opens the wheel screen; its OK hands the turned height back. */
    @Test
    public void aProfileHeightIsConfirmedWithTheWheelScreensOk() throws Exception {
        PersonalActivity personal = profile();
        Finger.tap(personal.findViewById(R.id.heightAv));
        SelectActivity select = next(personal, SelectActivity.class);
        Screens.turnWheel(select.getWindow().getDecorView(), 0, 180 - 60);
        Finger.tap(words(select, R.string.str_sure));
        assertTrue(select.isFinishing());
        assertTrue(((ActionItemView) personal.findViewById(R.id.heightAv)).getHintStr().startsWith("180"));
    }

    /** The profile screen of a signed-in user with a birthday. */
    private static PersonalActivity profile() throws Exception {
        StatisticsTest.login();
        User user = UserSettingsStore.getInstance().getLoggedUser();
        user.setBirthday("0");
        UserSettingsStore.getInstance().saveUserInfo(user);
        PersonalActivity personal = Screens.open(PersonalActivity.class);
        AppUtils.lastSyncTime = 0L;
        return personal;
    }

    /** The profile's avatar row opens the photo source dialog; the period page's bar shows its title and month, opens the settings and goes back. */
    @Test
    public void theAvatarRowOpensItsDialogAndThePeriodBarGoesBack() throws Exception {
        PersonalActivity personal = profile();
        Finger.tap(words(personal, R.string.str_avatar));
        assertTrue(ShadowDialog.getLatestDialog() == personal.getAvatarDialog() && personal.getAvatarDialog().isShowing());

        com.example.test.ui.testui.TRingPCycleStatisticsActivity period = Screens.open(com.example.test.ui.testui.TRingPCycleStatisticsActivity.class);
        words(period, R.string.ring_menstrual_cycle_title);
        assertEquals(java.time.YearMonth.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM")),
                ((TextView) period.findViewById(R.id.month_title)).getText().toString());
        Finger.tap(period.findViewById(R.id.option1));
        next(period, com.example.test.ui.testui.TRingPCycleSettingsActivity.class);
        Finger.tap(period.findViewById(R.id.barStatusIv));
        assertTrue(period.isFinishing());
    }

    /**
     * After a restart in each theme, every word and number on the ring home's cards (the half rings'
     * numbers and the charts' times too) and the watch home's words and numbers (its tabs too) read
     * at 3:1 or more against what lies behind them.
     */
    @Test
    public void homeCardsKeepTheirWordsReadableInEachTheme() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        // the day's heart rate, blood oxygen and blood pressure, whose charts show their first and last times
        long now = System.currentTimeMillis() / 1000;
        String mac = ring.getAddress(), today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new java.util.Date());
        com.example.database.db.HrImpl.INSTANCE.saveData(new com.example.database.table.DataHeartRate(null, mac, userId,
                String.valueOf(now), today, "[{\"hr\":70,\"currentTime\":" + (now - 600) + "},{\"hr\":76,\"currentTime\":" + now + "}]", 73, 76, 70, false));
        com.example.database.db.BloodOxygenImpl.INSTANCE.saveData(new com.example.database.table.DataBloodOxygen(null, mac, userId,
                String.valueOf(now), today, "[{\"bo\":96,\"currentTime\":" + (now - 600) + "},{\"bo\":98,\"currentTime\":" + now + "}]", 97, 98, 96, false));
        com.example.database.db.BloodPressImpl.INSTANCE.saveData(new com.example.database.table.DataBloodPress(null, mac, userId,
                String.valueOf(now), today, "[{\"sp\":135,\"dp\":95,\"currentTime\":" + now + "}]", 135, 95, 135, 135, 95, 95, false));
        RingSyncTest.link(ring, userId);
        try {
            for (int theme = 0; theme < 3; theme++) {
                UserSettingsStore.getInstance().saveValue(theme, "app_theme_style");
                StartActivity start = Screens.open(StartActivity.class);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                TMainRingActivity home = next(start, TMainRingActivity.class);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                RecyclerView cards = home.findViewById(R.id.homeDataList);
                int heartRate = ((TRingHomeDataAdapter) cards.getAdapter()).findPositionByType(1);
                for (int i = 0; i < 50 && ((TextView) row(cards, heartRate).findViewById(R.id.start_time)).length() == 0; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                }
                cardsReadable(home, cards, "theme " + theme);
                Screens.closeAll();
            }
            for (int theme = 0; theme < 3; theme++) {
                UserSettingsStore.getInstance().saveValue(theme, "app_theme_style");
                MainActivity watchHome = WatchRemindersTest.startWithWatch(new StandInWatch());
                View home = watchHome.mainPagerAdapter.getItem(0).getView();
                readable(watchHome, watchHome.getWindow().getDecorView(), "theme " + theme + " watch home");
                RecyclerView watchCards = home.findViewById(R.id.homeDataList);
                cardsReadable(watchHome, watchCards, "theme " + theme + " watch");
                Screens.closeAll();
                WatchShadowLink.INSTANCE.unlink();
            }
        } finally {
            UserSettingsStore.getInstance().saveValue(0, "app_theme_style");
        }
    }

    /**
     * The ring home, opened once in the dark theme, stays open while a finger picks White,
     * then Pink, then dark on the device page's Theme page; every card's words read at 3:1 or more at once
     * back on the Home tab (each card as it was bound in the last theme, on the new theme's page), and again
     * after the home's refresh icon has synced and its reloads have bound the cards again.
     */
    @Test
    public void homeCardsStayReadableWhenTheThemeIsSwitchedWhileOpen() throws Exception {
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        RingSyncTest.link(ring, StatisticsTest.login());
        UserSettingsStore.getInstance().saveValue(0, "app_theme_style");
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        app.ring.ui.HomeFragment home = (app.ring.ui.HomeFragment) main.mainPagerAdapter.getItem(0);
        RecyclerView cards = home.requireView().findViewById(R.id.homeDataList);
        DeviceOptionsFragment device = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        String[] names = {"dark->White", "White->Pink", "Pink->dark"};
        int[] tiles = {R.id.rl_theme_white, R.id.rl_theme_pink, R.id.rl_theme_black};
        int[] mores = {R.mipmap.ring_home_more_white, R.mipmap.ring_home_more_pink, R.mipmap.ic_homepage_more};
        try {
            for (int switched = 0; switched < 3; switched++) {
                Finger.tap(main.findViewById(R.id.tabMine));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                AppUtils.lastSyncTime = 0L; // past the rows' double-tap guard
                Finger.tap(intoList(row(device.requireView().findViewById(R.id.optionListView),
                        device.getOptionAdapter().findPositionById(R.id.av_app_theme)).findViewById(R.id.itemName)));
                Activity theme = next(main, com.example.test.ui.testui.TRingThemeTypeActivity.class);
                Finger.tap(theme.findViewById(tiles[switched]));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                theme = Screens.last(); // the theme page recreated in its new theme
                Finger.tap(theme.findViewById(R.id.barStatusIv)); // back to the device page
                assertTrue(theme.isFinishing());
                Finger.tap(main.findViewById(R.id.tabHome));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                double atOnce = cardsReadable(main, cards, names[switched] + " at once");
                Finger.tap(home.requireView().findViewById(R.id.option1)); // the refresh icon
                int heartRate = ((TRingHomeDataAdapter) cards.getAdapter()).findPositionByType(1), more = mores[switched];
                // the sync's reloads, off the main thread, bind the cards again: the heart rate card's arrow is the new theme's
                com.example.test.ui.mine.activity.RegisterTest.waitFor(() ->
                        shadowOf(row(cards, heartRate).findViewById(R.id.iv_more).getBackground()).getCreatedFromResId() == more);
                System.out.println(names[switched] + ": lowest contrast at once " + atOnce
                        + ", after sync " + cardsReadable(main, cards, names[switched] + " after sync"));
            }
        } finally {
            UserSettingsStore.getInstance().saveValue(0, "app_theme_style");
        }
    }

    /** Each card of the list, scrolled to, as readable() checks it; the lowest contrast. */
    private static double cardsReadable(Activity screen, RecyclerView cards, String where) throws java.io.IOException {
        double lowest = 21;
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            lowest = Math.min(lowest, readable(screen, row(cards, i), where + " card " + i));
        }
        return lowest;
    }

    /** Each shown word under view, in the colour it is drawn in, against the first background behind it; the lowest contrast. */
    private static double readable(Activity screen, View view, String where) throws java.io.IOException {
        double lowest = 21;
        if (!view.isShown()) return lowest;
        String text = null;
        int color = 0;
        if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
            color = ((TextView) view).getCurrentTextColor();
        } else if (view instanceof com.example.test.ui.view.HalfCircle) {
            text = ((com.example.test.ui.view.HalfCircle) view).text;
            color = ((com.example.test.ui.view.HalfCircle) view).textPaint.getColor();
        } else if (view instanceof com.example.test.ui.view.CircleProgressView) {
            text = ((com.example.test.ui.view.CircleProgressView) view).progressText;
            color = ((com.example.test.ui.view.CircleProgressView) view).textPaint.getColor();
        }
        if (text != null && !text.trim().isEmpty()) {
            int behind = behind(screen, view);
            double contrast = contrast(over(color, behind), behind);
            assertTrue(where + " " + text + ": " + contrast, contrast >= 3);
            lowest = contrast;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lowest = Math.min(lowest, readable(screen, ((ViewGroup) view).getChildAt(i), where));
            }
        }
        return lowest;
    }

    /** The colour behind a view: the nearest background (a colour, or the placeholder's pixel there), on the window's. */
    private static int behind(Activity screen, View view) throws java.io.IOException {
        TypedValue window = new TypedValue();
        screen.getTheme().resolveAttribute(android.R.attr.windowBackground, window, true);
        for (View under = view; under != null; under = under.getParent() instanceof View ? (View) under.getParent() : null) {
            android.graphics.drawable.Drawable background = under.getBackground();
            if (background instanceof android.graphics.drawable.ColorDrawable) {
                return over(((android.graphics.drawable.ColorDrawable) background).getColor(), window.data);
            }
            if (background != null) {
                BufferedImage picture = ImageIO.read(screen.getResources().openRawResource(
                        shadowOf(background).getCreatedFromResId()));
                int[] at = new int[2], origin = new int[2];
                view.getLocationInWindow(at);
                under.getLocationInWindow(origin);
                // the placeholder stretched over the view, on the window where it is clear
                return over(picture.getRGB((at[0] - origin[0]) * picture.getWidth() / under.getWidth(),
                        (at[1] - origin[1]) * picture.getHeight() / under.getHeight()), window.data);
            }
        }
        return window.data;
    }

    /** color drawn over an opaque colour, by its alpha. */
    private static int over(int color, int under) {
        int alpha = color >>> 24;
        return Color.rgb((Color.red(color) * alpha + Color.red(under) * (255 - alpha)) / 255,
                (Color.green(color) * alpha + Color.green(under) * (255 - alpha)) / 255,
                (Color.blue(color) * alpha + Color.blue(under) * (255 - alpha)) / 255);
    }

    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            c[i] /= 255;
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** The step page's goal icon opens the goal screen; the step and distance rows' wheels store and show the turned goal. */
    @Test
    public void aStepGoalIsTurnedAndConfirmedFromTheStepPage() throws Exception {
        StatisticsTest.login();
        TRingStepStatisticsActivity steps = Screens.open(TRingStepStatisticsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(steps.findViewById(R.id.ivSteptarget));
        TRingSetpTargetActivity goal = next(steps, TRingSetpTargetActivity.class);
        Finger.tap(goal.findViewById(R.id.steptargetAv).findViewById(R.id.itemName));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel instanceof RingSelectDialog && wheel.isShowing());
        Screens.turnWheel(wheel.getWindow().getDecorView(), 0, 5); // 10000 steps
        Finger.tap(wheel.findViewById(R.id.ivOk));
        assertFalse(wheel.isShowing());
        assertEquals(10000L, UserSettingsStore.getInstance().getStepTarget());
        assertEquals("10000steps", ((ActionItemView) goal.findViewById(R.id.steptargetAv)).getText());

        Finger.tap(goal.findViewById(R.id.disttargetAv).findViewById(R.id.itemName));
        wheel = ShadowDialog.getLatestDialog();
        Screens.turnWheel(wheel.getWindow().getDecorView(), 0, 3); // 2.5 km
        Finger.tap(wheel.findViewById(R.id.ivOk));
        assertFalse(wheel.isShowing());
        assertEquals(2.5f, UserSettingsStore.getInstance().getDistTarget(), 0f);
        assertEquals("2.5km", ((ActionItemView) goal.findViewById(R.id.disttargetAv)).getText());
    }

    /** From the app's start to the goal screen: each goal wheel opens at the saved goal, and OK without turning keeps it. */
    @Test
    public void goalWheelsOpenAtTheSavedGoalAndOkKeepsIt() throws Exception {
        RingSyncTest.link(new StandInRing(), StatisticsTest.login());
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Finger.tap(intoList(words(main, R.string.str_step_title))); // the home's step card
        TRingStepStatisticsActivity steps = next(main, TRingStepStatisticsActivity.class);
        Finger.tap(steps.findViewById(R.id.ivSteptarget));
        TRingSetpTargetActivity goal = next(steps, TRingSetpTargetActivity.class);
        int[] items = {R.id.steptargetAv, R.id.calutargetAv, R.id.disttargetAv};
        int[] rows = {5, 4, 3}; // 10000 steps, 500 KCAL, 2.5 km; none the first row nor the default goal
        for (int i = 0; i < items.length; i++) {
            Finger.tap(goal.findViewById(items[i]).findViewById(R.id.itemName));
            Dialog wheel = ShadowDialog.getLatestDialog();
            turn(wheels(wheel.getWindow().getDecorView(), new ArrayList<>()).get(0), rows[i]);
            Finger.tap(wheel.findViewById(R.id.ivOk));
            Finger.tap(goal.findViewById(items[i]).findViewById(R.id.itemName));
            wheel = ShadowDialog.getLatestDialog();
            assertEquals(rows[i], wheels(wheel.getWindow().getDecorView(), new ArrayList<>()).get(0).getValue());
            Finger.tap(wheel.findViewById(R.id.ivOk));
            assertFalse(wheel.isShowing());
        }
        UserSettingsStore store = UserSettingsStore.getInstance();
        assertEquals(10000L, store.getStepTarget());
        assertEquals(500, store.getCaluTarget());
        assertEquals(2.5f, store.getDistTarget(), 0f);
    }

    /**
     * A finger swiping a row left opens its delete beside it, and a tap on the delete's
     * word removes the row: a ring alarm (the ring keeps the rest), a watch alarm (the
     * full list's add row returns, the watch gets the rest), a contact and a schedule. A swipe from an alarm's switch
     * leaves the switch as it was.
     */
    @Test
    public void aRingAlarmAWatchAlarmAContactAndAScheduleAreDeletedBySwipe() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x17, 0x18, (byte) 0x81, 0x02}); // alarm, temperature monitoring
        int alarmKey = BleKey.BLE_KEY_ALARM.getCode();
        byte[] held = new byte[2 * 28]; // alarms 1 at 06:00 and 2 at 07:00, both on
        for (int i = 0; i < 2; i++) {
            held[i * 28] = (byte) (i + 1);
            held[i * 28 + 1] = (byte) 0x80;
            held[i * 28 + 5] = (byte) (6 + i);
        }
        ring.getSettings().put(alarmKey, held);
        RingSyncTest.link(ring, StatisticsTest.login());
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity ringHome = next(start, TMainRingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Finger.tap(ringHome.findViewById(R.id.tabMine));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1300); // past the rows' double-tap guard
        Finger.tap(intoList(words(ringHome, R.string.str_alarm)));
        TringAlarmActivity ringAlarms = next(ringHome, TringAlarmActivity.class);
        for (int i = 0; i < 50 && ringAlarms.getAlarmList().size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        RecyclerView list = ringAlarms.findViewById(R.id.alarmList);
        android.widget.CompoundButton toggle = list.getChildAt(0).findViewById(R.id.alarm_switch);
        swipeOpen(list, toggle);
        assertTrue("a swipe from the switch leaves it on", toggle.isChecked());
        Finger.tap(deleteBeside(list));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, list.getChildCount());
        byte[] left = ring.getSettings().get(alarmKey);
        assertEquals(28, left.length);
        assertEquals(2, left[0]);

        // the watch: five alarms (no add row)
        Screens.closeAll();
        StandInWatch watch = new StandInWatch();
        byte[] five = new byte[1 + 5 * 6];
        five[0] = 5;
        for (int i = 0; i < 5; i++) { // on, 07:0i, Monday to Friday, no delay, no tag
            System.arraycopy(new byte[]{1, 7, (byte) i, 0x1F, 0, 0}, 0, five, 1 + i * 6, 6);
        }
        watch.getSettings().put(40, five);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.ANSWER_PHONE_CALLS");
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Finger.tap(main.findViewById(R.id.tabDevice));
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        RecyclerView rows = page.getView().findViewById(R.id.device_option_list);
        AppUtils.lastSyncTime = 0L;
        Finger.tap(row(rows, page.getOptionAdapter().findPositionById(R.id.av_alarm)).findViewById(R.id.itemName));
        AlarmActivity watchAlarms = next(main, AlarmActivity.class);
        list = watchAlarms.findViewById(R.id.alarmList);
        assertEquals(5, list.getChildCount());
        swipeOpen(list, list.getChildAt(1).findViewById(R.id.tv_alarm_time));
        Finger.tap(deleteBeside(list));
        assertEquals(5, watchAlarms.getAlarmList().size());
        assertTrue("the add row returns", watchAlarms.getAlarmList().get(4).isAdd());
        Finger.tap(watchAlarms.findViewById(R.id.icRight));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the four left: on, 07:00, 07:02 to 07:04, Monday to Friday, delay (the app's beans keep it on), no tag
        assertArrayEquals(new byte[]{4, 1, 7, 0, 0x1F, 1, 0, 1, 7, 2, 0x1F, 1, 0, 1, 7, 3, 0x1F, 1, 0, 1, 7, 4, 0x1F, 1, 0},
                watch.getSettings().get(40));

        AppUtils.lastSyncTime = 0L;
        Finger.tap(row(rows, page.getOptionAdapter().findPositionById(R.id.av_address_book)).findViewById(R.id.itemName));
        ContactActivity contacts = next(main, ContactActivity.class);
        org.robolectric.Robolectric.setupContentProvider(com.example.test.ui.device.activity.WatchSettingsTest.PhoneBook.class,
                android.provider.ContactsContract.AUTHORITY);
        Finger.tap(contacts.findViewById(R.id.addIv));
        Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, // Ann, picked in the phone's contacts
                new Intent().setData(Uri.withAppendedPath(android.provider.ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list = contacts.findViewById(R.id.contactList);
        assertEquals(1, list.getChildCount());
        swipeOpen(list, list.getChildAt(0));
        Finger.tap(deleteBeside(list));
        assertEquals(0, list.getChildCount());
        assertTrue(contacts.getContactList().isEmpty());

        // the schedules, opened directly: the device page of this build has no schedule row
        ScheduleActivity schedules = Screens.open(ScheduleActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(words(schedules, R.string.str_schedule_add_title));
        ScheduleAddActivity add = next(schedules, ScheduleAddActivity.class);
        Finger.tap(add.findViewById(R.id.scheduleTitleAv));
        com.example.test.ui.mine.activity.InputActivity title = next(add, com.example.test.ui.mine.activity.InputActivity.class);
        ((android.widget.EditText) title.findViewById(R.id.editEt)).setText("Dentist");
        Finger.tap(title.findViewById(R.id.icRight));
        Finger.tap(add.findViewById(R.id.icRight));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list = schedules.findViewById(R.id.indices);
        assertEquals(1, list.getChildCount());
        swipeOpen(list, list.getChildAt(0));
        Finger.tap(deleteBeside(list));
        assertEquals(0, list.getChildCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] sent = watch.getQueueWrites().get(watch.getQueueWrites().size() - 1);
        // the delete of schedule 0: 4, 3, 0x30, then the id
        assertArrayEquals(new byte[]{4, 3, 0x30, 0}, Arrays.copyOfRange(sent, sent.length - 4, sent.length));
    }

    /** A finger put down on from, a spot on a row of list, swiped left half the list's width, then lifted. */
    private static void swipeOpen(RecyclerView list, View from) {
        Finger.drag(from, -list.getWidth() / 2f, 0);
    }

    /** The delete's word on the list's open menu: the menu lies beside the row slid left by its width. */
    private static View deleteBeside(RecyclerView list) {
        ViewGroup menu = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        View row = null;
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            if (list.getChildAt(i).getTranslationX() != 0) row = list.getChildAt(i);
        }
        assertNotNull("a row slid open", row);
        assertEquals(-menu.getWidth(), row.getTranslationX(), 0f);
        assertEquals(row.getTop(), menu.getTop());
        assertEquals(row.getRight() - menu.getWidth(), menu.getLeft());
        ViewGroup item = (ViewGroup) menu.getChildAt(0);
        android.widget.TextView word = (android.widget.TextView) item.getChildAt(1);
        assertEquals(list.getContext().getString(R.string.str_delete), word.getText().toString());
        assertTrue("the word fits its item", word.getLeft() >= 0 && word.getRight() <= item.getWidth()
                && word.getTop() >= 0 && word.getBottom() <= item.getHeight());
        return word; // the finger taps it, shown and in the window
    }
}
