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
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.User;
import com.example.test.MainActivity;
import com.example.test.ui.device.activity.CustomDialActivity;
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
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity;
import com.example.test.ui.testui.TRingDrinkActivity;
import com.example.test.ui.testui.TRingFamilyActivity;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingHomeDataAdapter;
import com.example.test.ui.testui.TRingRecordDetailActivity;
import com.example.test.ui.testui.TRingRecordListActivity;
import com.example.test.ui.testui.TRingSleepStatisticsActivity;
import com.example.test.ui.testui.TRingSleepTargetActivity;
import com.example.test.ui.testui.TRingSportTypeActivity;
import com.example.test.ui.view.ActionItemView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.device2.DeviceFragment;
import app.dialog.AgreementDialog;
import app.dialog.RingSelectDialog;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.ring.RingAcceptanceTest;
import app.ring.ui.DeviceOptionsFragment;
import app.ring.ui.LanguagePickerDialog;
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
        StatisticsTest.login();
        User user = UserSettingsStore.getInstance().getLoggedUser();
        user.setBirthday("0");
        UserSettingsStore.getInstance().saveUserInfo(user);
        PersonalActivity personal = Screens.open(PersonalActivity.class);
        AppUtils.lastSyncTime = 0L;
        Finger.tap(personal.findViewById(R.id.heightAv));
        SelectActivity select = next(personal, SelectActivity.class);
        Screens.turnWheel(select.getWindow().getDecorView(), 0, 180 - 60);
        Finger.tap(words(select, R.string.str_sure));
        assertTrue(select.isFinishing());
        assertTrue(((ActionItemView) personal.findViewById(R.id.heightAv)).getHintStr().startsWith("180"));
    }

    /** After a restart in each theme, the ring home's heart rate and HRV cards show their words against their placeholder. */
    @Test
    public void heartRateCardsKeepTheirWordsReadableInEachTheme() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        RingSyncTest.link(ring, userId);
        try {
            for (int theme = 0; theme < 3; theme++) {
                UserSettingsStore.getInstance().saveValue(theme, "app_theme_style");
                StartActivity start = Screens.open(StartActivity.class);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                TMainRingActivity home = next(start, TMainRingActivity.class);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                TypedValue window = new TypedValue();
                home.getTheme().resolveAttribute(android.R.attr.windowBackground, window, true);
                RecyclerView cards = home.findViewById(R.id.homeDataList);
                TRingHomeDataAdapter adapter = (TRingHomeDataAdapter) cards.getAdapter();
                for (int type : new int[]{1, 13}) { // heart rate, HRV
                    View card = row(cards, adapter.findPositionByType(type)).findViewById(R.id.hr_content);
                    BufferedImage picture = ImageIO.read(home.getResources().openRawResource(
                            shadowOf(card.getBackground()).getCreatedFromResId()));
                    for (int id : new int[]{R.id.item_name, R.id.tv_count, R.id.tv_range}) {
                        TextView words = card.findViewById(id);
                        int[] at = new int[2], origin = new int[2];
                        words.getLocationInWindow(at);
                        card.getLocationInWindow(origin);
                        // the placeholder stretched over the card, on the window where it is clear
                        int shown = picture.getRGB((at[0] - origin[0]) * picture.getWidth() / card.getWidth(),
                                (at[1] - origin[1]) * picture.getHeight() / card.getHeight());
                        int alpha = shown >>> 24, behind = Color.rgb(
                                (Color.red(shown) * alpha + Color.red(window.data) * (255 - alpha)) / 255,
                                (Color.green(shown) * alpha + Color.green(window.data) * (255 - alpha)) / 255,
                                (Color.blue(shown) * alpha + Color.blue(window.data) * (255 - alpha)) / 255);
                        double contrast = contrast(words.getCurrentTextColor(), behind);
                        assertTrue("theme " + theme + " card " + type + " " + words.getText() + ": " + contrast, contrast >= 3);
                    }
                }
                Screens.closeAll();
            }
        } finally {
            UserSettingsStore.getInstance().saveValue(0, "app_theme_style");
        }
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
}
