/*
 * Drives the app's screens under Robolectric and checks that what a user taps or reads is really
 * visible: each screen is opened from the intent the previous screen started, or directly when the
 * app opens it with a plain intent. assertShown checks that a view is shown, has a size, lies
 * inside the window and shows words or a picture; assertAbove, top and middle check layout order.
 * Work that happens off the main thread is waited for by polling loops that sleep and then idle
 * the main looper. Each test leaves state for tearDown to undo: open screens, the watch link, the
 * ring connection and a swapped support menu.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.function.AddressBookBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.db.BloodPressImpl;
import com.example.database.db.BodyTempImpl;
import com.example.database.db.MuslimCountImpl;
import com.example.database.db.PressureImpl;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataBodyTemp;
import com.example.database.table.DataMuslimCount;
import com.example.database.table.DataPressure;
import com.example.test.ui.device.activity.AlarmActivity;
import com.example.test.ui.device.activity.AlarmAddActivity;
import com.example.test.ui.device.activity.ContactActivity;
import com.example.test.ui.device.activity.DialMarketActivity;
import com.example.test.ui.device.activity.MoreActivity;
import com.example.test.ui.device.activity.OtaActivity;
import com.example.test.ui.device.activity.RingOtaActivity;
import com.example.test.ui.device.activity.ScanQrMlActivity;
import com.example.test.ui.device.activity.WatchMoreTest;
import com.example.test.ui.device.activity.WatchRemindersTest;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.mine.activity.AboutActivity;
import com.example.test.ui.mine.activity.AccountValidateActivity;
import com.example.test.ui.mine.activity.BackgroudHelpActivity;
import com.example.test.ui.mine.activity.FeedBackActivity;
import com.example.test.ui.mine.activity.InputActivity;
import com.example.test.ui.mine.activity.LoginActivity;
import com.example.test.ui.mine.activity.RingFeedBackActivity;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.ui.testui.TRingPCycleSettingsActivity;
import com.example.test.ui.testui.TRingVibrationActivity;
import com.example.test.ui.testui.TringAlarmActivity;
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity;
import com.example.test.ui.testui.TRingMuslinStatisticsActivity;
import com.example.test.ui.view.CircleProgressView;
import com.example.test.ui.view.HalfCircle;
import com.example.test.ui.view.ProgressButtonView;
import com.example.test.ui.view.SleepDetailChartView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.device.presenter.SettingActionDispatcher;
import app.device2.DeviceFragment;
import app.device2.SportFragment;
import app.geometry.ShapeState;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.FirmwareUpdateService;
import app.sync.RingSyncTest;
import ring.StandInRing;
import server.AppServer;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * Each screen, opened the way the app reaches it, shows the views a user taps or reads: inside the
 * window, with a size, and with their words or picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensVisibleTest {

    /**
     * The support menu in force before a test put its own in place; tearDown restores it only when
     * a test set this field, so null means the menu was never swapped.
     */
    private SupportMenuBean savedMenu;

    /**
     * Runs after every test, passed or failed, so the next test in the same process starts with no
     * open screens, no linked watch and no connected ring.
     */
    @After
    public void tearDown() {
        // Closes every screen opened through Screens, newest first, before the device links are
        // dropped.
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
        RingSyncTest.disconnect();
        // A test that set the menu without setting this field would leave its menu in place;
        // watchStatisticsFromHomeCards restores its own copy in a finally block instead.
        if (savedMenu != null) SupportMenuChecker.getInstance().supportMenu = savedMenu;
    }

    /** Each view, looked up under root, is shown inside the window with a size and shows its words or picture. */
    public static void assertShown(View root, int... ids) {
        // Runs the main thread's pending work, such as posted layout passes, so that the sizes and
        // positions read below are current.
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            View view = root.findViewById(id);
            String name = root.getResources().getResourceEntryName(id);
            // The message is the id's resource entry name, so a failure names the missing view
            // rather than a number.
            assertNotNull(name, view);
            // isShown is true only when the view and every ancestor are VISIBLE and attached to a
            // window, so a hidden parent fails here even if the view itself is visible.
            assertTrue(name + " is hidden", view.isShown());
            // a view in a scrolling list is reached by scrolling it into the window
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // Lets the scroll asked for above finish before the location is read; without it, a
            // row below the fold would still be measured at its old place.
            ShadowLooper.idleMainLooper();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View window = view.getRootView();
            // A view laid out with zero width or height fails here, even though isShown returned
            // true.
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // Example: in a window 1920 high, a view at y 1850 with height 100 ends at 1950, which
            // is past 1920, so it fails; the same view at y 1800 passes.
            assertTrue(name + " is outside the window", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
            // Checked last, after size and position, so that a blank view is reported only once it
            // is known to be placed correctly.
            assertTrue(name + " shows no words or picture", shows(view));
        }
    }

    /**
     * Decides by type, and the order matters. Switch is tested before TextView because a Switch is
     * a TextView, so a switch with no label passes when it has a thumb. A TextView passes on text
     * or on a hint, so an empty field with a hint counts. The custom views are judged by their own
     * text fields before the generic ViewGroup case, and any other view returns false.
     */
    private static boolean shows(View view) {
        if (view instanceof Switch) return ((Switch) view).getThumbDrawable() != null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0);
        }
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ProgressButtonView) return !((ProgressButtonView) view).text.isEmpty();
        // A null text counts the same as an empty one, so a half circle that was never given a
        // value fails.
        if (view instanceof HalfCircle) return ((HalfCircle) view).text != null && !((HalfCircle) view).text.isEmpty();
        if (view instanceof CircleProgressView) return !((CircleProgressView) view).progressText.isEmpty();
        // A layout passes when any one child passes, searched depth first, so a row with a single
        // visible label is enough.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A child must be shown and have a height before it is checked, so text inside a
                // collapsed or hidden child does not count.
                if (child.isShown() && child.getHeight() > 0 && shows(child)) return true;
            }
        }
        return false;
    }

    /** The first view ends above the second one's top: neither is drawn over the other. */
    static void assertAbove(View upper, View lower) {
        // Compares window coordinates, so the two views may sit under different parents. Example:
        // upper at y 100 with height 50 ends at 150; a lower top of 150 passes and 149 fails. The
        // message is built from upper's id before the check runs, so upper must have a resource
        // id.
        int[] a = new int[2];
        int[] b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        assertTrue(upper.getResources().getResourceEntryName(upper.getId()) + " overlaps what follows it",
                a[1] + upper.getHeight() <= b[1]);
    }

    /**
     * The y coordinate of the view's top edge in window coordinates, used to compare rows across
     * different parents.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int middle(View view) {
        // Integer halving: a view at y 200 with height 45 has its middle at 222, which is why the
        // row check below allows a one-pixel difference.
        return top(view) + view.getHeight() / 2;
    }

    /**
     * Waits for the screen to start another one: up to 100 rounds, each a real 50 ms sleep for
     * work on other threads followed by 100 ms of main-looper time, about 5 s of wall time in all.
     * It returns the first started intent it sees and fails if none appears.
     */
    private static Intent waitForStart(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Taking the next started intent also removes it, so a caller that must find a
            // particular intent first drains the older ones.
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** From the ring's scan screen, its tips, the QR scanner, About and the background help. */
    @Test
    public void ringScanTipsQrScannerAboutAndBackgroundHelp() throws Exception {
        // Signs a user in, so StartActivity moves on instead of stopping at login.
        StatisticsTest.login();
        // With no bound device, StartActivity's next started intent is used below to open the
        // ring's scan screen.
        UserSettingsStore.getInstance().clearBoundDevice();
        StartActivity start = Screens.open(StartActivity.class);
        // Lets three seconds of the start screen's delayed main-thread work run, so that it has
        // started its next screen before the intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Opens the scan screen with exactly the intent StartActivity started, as the app does.
        TRingDeviceScanActivity scan = Screens.open(TRingDeviceScanActivity.class, shadowOf(start).getNextStartedActivity());
        Application app = RuntimeEnvironment.getApplication();
        // The same adapter object that the app reads, so changing it through its shadow changes
        // what the screen sees.
        BluetoothAdapter bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth off: the question above Cancel and OK
        shadowOf(bluetooth).setEnabled(false);
        scan.findViewById(R.id.iv_top_qcode).performClick();
        // The newest dialog shown; its decor view is the root for finding the dialog's own views.
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShown(tips, R.id.tvTips, R.id.tvCancel, R.id.tvSure);
        // With Bluetooth off, the dialog uses the two-button pair, so the single OK must stay
        // hidden.
        assertFalse(tips.findViewById(R.id.tvSureSingle).isShown());
        assertAbove(tips.findViewById(R.id.tvTips), tips.findViewById(R.id.tvSure));
        // Dismisses the dialog before the next state is set up, so each later tap opens a fresh
        // dialog.
        tips.findViewById(R.id.tvCancel).performClick();

        // the tip before the camera tells what the scanner needs
        shadowOf(bluetooth).setEnabled(true);
        // With Bluetooth and GPS on, the same tap shows the permission tip instead of the
        // Bluetooth question.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        scan.findViewById(R.id.iv_top_qcode).performClick();
        View permission = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShown(permission, R.id.tvTips, R.id.tvCancel, R.id.tvSure);
        assertEquals(app.getString(R.string.str_qrcode_permission_tips), ((TextView) permission.findViewById(R.id.tvTips)).getText().toString());
        permission.findViewById(R.id.tvCancel).performClick();
        // Granting camera, Bluetooth and location permissions lets the third tap on the QR icon
        // start the scanner screen rather than show a tip.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        scan.findViewById(R.id.iv_top_qcode).performClick();
        ScanQrMlActivity qr = Screens.open(ScanQrMlActivity.class, shadowOf(scan).getNextStartedActivity());
        assertShown(qr.getWindow().getDecorView(), R.id.back);

        // the drawer's About and Settings rows
        ViewGroup nav = scan.findViewById(R.id.nav_view);
        // Each pass opens the drawer again and taps the row whose text matches that string, so
        // About's intent is started first and Settings' second; they are read back below in that
        // order.
        for (int name : new int[]{R.string.str_about, R.string.str_setting}) {
            scan.findViewById(R.id.iv_menu).performClick();
            // Starts at child 1, so child 0 is never compared; the remaining children are cast to
            // TextView, and any other type fails the test with a cast error.
            for (int r = 1; r < nav.getChildCount(); r++) {
                if (((TextView) nav.getChildAt(r)).getText().toString().equals(app.getString(name))) nav.getChildAt(r).performClick();
            }
        }
        AboutActivity about = Screens.open(AboutActivity.class, shadowOf(scan).getNextStartedActivity());
        TextView version = about.findViewById(R.id.version);
        // The version is filled in later, off the main thread; this polls up to 50 times, 50 ms
        // each, until the text is not empty.
        for (int i = 0; i < 50 && version.length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertShown(about.getWindow().getDecorView(), R.id.version);
        // The exact version string the screen shows in this test build.
        assertEquals("v 1.0", version.getText().toString());
        SettingActivity settings = Screens.open(SettingActivity.class, shadowOf(scan).getNextStartedActivity());
        // The settings row that opens the background help screen, whose intent is read on the next
        // line.
        settings.findViewById(R.id.backgroudSafe).performClick();
        BackgroudHelpActivity help = Screens.open(BackgroudHelpActivity.class, shadowOf(settings).getNextStartedActivity());
        assertShown(help.getWindow().getDecorView(), R.id.back, R.id.title);
    }

    /** The watch's find-phone tip with its single OK; an alarm's typed label in its row. */
    @Test
    public void watchFindPhoneTipAndAlarmLabel() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // Feeds the first frame that the watch object builds for that command and payload into the
        // app as if the watch had sent it.
        WatchShadowLink.INSTANCE.watchSends(watch.frames(107, new byte[]{1}).get(0));
        // One second of main-looper time lets the app handle the frame and show its dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View found = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShown(found, R.id.tvTips, R.id.tvSureSingle);
        // This tip must use only the single OK, so both the Cancel and OK pair stay hidden.
        assertFalse(found.findViewById(R.id.tvCancel).isShown() || found.findViewById(R.id.tvSure).isShown());
        assertAbove(found.findViewById(R.id.tvTips), found.findViewById(R.id.tvSureSingle));
        found.findViewById(R.id.tvSureSingle).performClick();

        // A menu with only the alarm entry set, so the More rows show the alarm row.
        SupportMenuBean menu = new SupportMenuBean();
        menu.setAlarm(true);
        // Saved before the swap, so tearDown restores the earlier menu rather than this test's
        // menu.
        savedMenu = SupportMenuChecker.getInstance().supportMenu;
        SupportMenuChecker.getInstance().supportMenu = menu;
        // WatchMoreTest.clickRow supplies the intent that the alarm screen is opened with.
        AlarmActivity alarms = Screens.open(AlarmActivity.class, WatchMoreTest.clickRow(main, R.id.av_alarm));
        // Gives the alarm screen time to load its list before the add row is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        alarms.findViewById(R.id.addAlarmLl).performClick();
        AlarmAddActivity add = Screens.open(AlarmAddActivity.class, shadowOf(alarms).getNextStartedActivity());
        add.findViewById(R.id.avTag).performClick();
        // The label row opens a text input screen; the typed text reaches the alarm only through
        // its confirm button.
        InputActivity input = Screens.open(InputActivity.class, shadowOf(add).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.editEt)).setText("Swim");
        input.findViewById(R.id.icRight).performClick();
        add.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the save, the new alarm is the list's first row, and its tag must show the typed
        // label.
        View row = ((RecyclerView) alarms.findViewById(R.id.alarmList)).getChildAt(0);
        assertShown(row, R.id.tv_alarm_tag);
        assertEquals("Swim", ((TextView) row.findViewById(R.id.tv_alarm_tag)).getText().toString());
    }

    /** The ring's period settings from its home card; vibration and alarms from its device page. */
    @Test
    public void ringPeriodSettingsVibrationAndAlarms() throws Exception {
        // The user id returned by login is the one the ring is linked under, so the home screen
        // shows this user's ring.
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        // steps, sleep, heart rate; alarm, drink; password check, women's health, messages; vibration level
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x89, 0x08});
        // Links the ring before StartActivity opens, so the start screen moves on to the ring's
        // home screen.
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, shadowOf(start).getNextStartedActivity());
        // Lets the home cards load before the period card is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.rl_period).performClick();
        Activity period = Screens.open(TRingPCycleSettingsActivity.class, shadowOf(main).getNextStartedActivity());
        assertShown(period.getWindow().getDecorView(), R.id.barTitle, R.id.last_mens_day, R.id.menstrual_period, R.id.range_days);

        // The Mine tab, whose pager page at index 3 is the device options list used below.
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The fragment is fetched from the pager adapter, so the tab must have been shown first
        // for its view to exist.
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        Activity[] opened = new Activity[2];
        Class<?>[] screens = {TRingVibrationActivity.class, TringAlarmActivity.class};
        int[] rows = {R.id.av_vibration, R.id.av_alarm_reminder};
        // Opens vibration and then alarms through the options list's own click listener, at the
        // position the adapter reports for each row id.
        for (int i = 0; i < 2; i++) {
            // Zeroed before every tap, as ringFirmwareAndFeedback also does before its tap.
            AppUtils.lastSyncTime = 0L;
            page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(),
                    page.getOptionAdapter().findPositionById(rows[i]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Checks the started screen's class before opening it, so a wrong row fails on the
            // name instead of at opening time.
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Unchecked cast: the array holds Class<?>, and Screens.open needs a typed class.
            opened[i] = Screens.open((Class<Activity>) screens[i], intent);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        View vibration = opened[0].getWindow().getDecorView();
        assertShown(vibration, R.id.title, R.id.rl_health_heart, R.id.tvHealthHrValue, R.id.rl_health_heart2, R.id.tvHealthHrValue2);
        assertAbove(vibration.findViewById(R.id.rl_health_heart), vibration.findViewById(R.id.rl_health_heart2));
        // The second value must be digits, a space, then the count word, for example 5 followed by
        // that word.
        assertTrue(((TextView) vibration.findViewById(R.id.tvHealthHrValue2)).getText().toString().matches("\\d+ " + opened[0].getString(R.string.str_count)));
        assertShown(opened[1].getWindow().getDecorView(), R.id.title, R.id.addAlarmLl);
    }

    @Test
    public void watchTabsSportPageDevicePageAndFirmware() throws Exception {
        StandInWatch watch = new StandInWatch();
        // the watch's firmware answer: model W1, version 1.0.4, for which the server has 1.0.5
        watch.getSettings().put(0, new byte[]{2, 'W', '1', 5, '1', '.', '0', '.', '4'});
        // Publishes version 1.0.5 for model W1 with a 2000-byte payload and release notes, so the
        // watch's 1.0.4 has an update waiting.
        AppServer.start(0).releaseFirmware("W1", "1.0.5", new byte[2000], "fixes");
        // Clears any firmware info kept from an earlier test, so the empty download URL polled
        // below means this test's check has not answered yet.
        FirmwareUpdateService.a().resetFirmwareInfo();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // the check that ends the connect's sync has answered (a later answer would clear what the tap finds)
        for (int i = 0; i < 100 && FirmwareUpdateService.a().getFirmwareInfo().getDownloadUrl().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // the four tabs stand in one row at the foot of the window
        int[] tabs = {R.id.tabHome, R.id.tabSport, R.id.tabDevice, R.id.tabMine};
        assertShown(main.getWindow().getDecorView(), tabs);
        for (int tab : tabs) {
            // Every tab's top must equal the home tab's top: a tab wrapped onto another line
            // fails.
            assertEquals(top(main.findViewById(R.id.tabHome)), top(main.findViewById(tab)));
        }
        // Example: in a window 1920 high, the tabs' top must be below 960, in the lower half.
        assertTrue(top(main.findViewById(R.id.tabHome)) > main.getWindow().getDecorView().getHeight() / 2);

        main.findViewById(R.id.tabSport).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pager item 1 is the sport page, shown by the tab tapped above.
        View sport = main.mainPagerAdapter.getItem(1).getView();
        assertShown(sport, R.id.barStatusIv, R.id.option2);
        // the records icon, the title and the settings icon in one row
        for (int id : new int[]{R.id.barTitle, R.id.option2}) {
            // Allows one pixel, since each middle is rounded down by integer halving.
            assertTrue(Math.abs(middle(sport.findViewById(R.id.barStatusIv)) - middle(sport.findViewById(id))) <= 1);
        }
        TabLayout types = sport.findViewById(R.id.tabs);
        // Taps the third sport type; the child fragment at the same index is read below as the
        // cycling page.
        types.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View cycling = ((SportFragment) main.mainPagerAdapter.getItem(1)).getChildFragmentManager().getFragments().get(2).getView();
        assertShown(cycling, R.id.tvDistanceEntry, R.id.tvTotalDistance, R.id.tv_distance_unit, R.id.tv_start);
        // The label must be the cycling total-distance string, which confirms the right child page
        // was read.
        assertEquals(main.getString(R.string.str_bike_total_distance), ((TextView) cycling.findViewById(R.id.tvDistanceEntry)).getText().toString());
        assertAbove(cycling.findViewById(R.id.tvDistanceEntry), cycling.findViewById(R.id.tv_distance_unit));

        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pager item 2 is the device page, shown by the device tab.
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        View device = page.getView();
        assertShown(device, R.id.barTitle, R.id.name, R.id.mac, R.id.tv_ota, R.id.dialMarketTv, R.id.moreTv);
        assertAbove(device.findViewById(R.id.barTitle), device.findViewById(R.id.name));
        // Drains intents started earlier, so the intent waited for below is the one the OTA tap
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        device.findViewById(R.id.tv_ota).performClick();
        // Polls, since the tap may start the update screen only after work on other threads.
        Intent opened = waitForStart(main);
        assertEquals(OtaActivity.class.getName(), opened.getComponent().getClassName());
        // The update screen must show the current version, the new version, size, notes and the
        // progress button.
        OtaActivity ota = Screens.open(OtaActivity.class, opened);
        assertShown(ota.getWindow().getDecorView(), R.id.tv_current_version, R.id.tv_firmware_version,
                R.id.tv_firmware_size, R.id.tv_firmware_content, R.id.progressBtn);
    }

    // watch statistics

    /** The statistics screen a watch home card opens: its day/week/month/year tabs show. */
    private static FragmentActivity openCard(MainActivity main, int card) throws Exception {
        // Opens the card's statistics screen by reading the class name from the started intent and
        // loading it by reflection, so any card works with one helper; the intent must name a
        // component, and an unknown class throws.
        main.findViewById(card).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) Class.forName(opened.getComponent().getClassName());
        FragmentActivity detail = Screens.open(type, opened);
        // Fails early when the card did not open a screen with the period tabs.
        assertShown(detail.getWindow().getDecorView(), R.id.tabs);
        return detail;
    }

    /** The page the tab at index shows once tapped and its data read, under the tabs. */
    private static View page(FragmentActivity detail, int index) throws Exception {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        // Ten rounds of a 50 ms sleep and one second of looper time give the page time to read its
        // data.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The tag is the one FragmentPagerAdapter gives its pages, built from the pager id and the
        // page index, so the page at that index is found even if others were created first.
        View page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.statisticsPager + ":" + index).getView();
        // The page must start below the tabs, not under them.
        assertAbove(detail.findViewById(R.id.tabs), page);
        return page;
    }

    /** The chart has a height of its own, under the date and above the figure that follows it. */
    private static void assertChart(View page, int chart, int figure) {
        // Checks the chart's own height rather than assertShown, because a chart shows no words or
        // picture in the sense that shows tests.
        View view = page.findViewById(chart);
        assertTrue(view.getHeight() > 0);
        assertAbove(page.findViewById(R.id.dateTv), view);
        assertAbove(view, page.findViewById(figure));
    }

    /** Today's midnight (to the minute), in seconds: the watch's records since then are today's. */
    private static long midnight() {
        // Seconds and milliseconds are left as they are: at 14:37:25.500 this gives 00:00:25.500,
        // which is 25 seconds past midnight once divided by 1000.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        return midnight.getTimeInMillis() / 1000;
    }

    @Test
    public void watchStatisticsFromHomeCards() throws Exception {
        StandInWatch watch = new StandInWatch();
        // the watch's records since midnight: steps, a night of 450 minutes (light, deep, light), a heart rate
        long day = midnight();
        // A step record one hour after midnight.
        watch.getSteps().add(new StandInWatch.StepRecord(day + 3600, 1200, 50, 900));
        watch.getSleep().add(new StandInWatch.SleepStage(day, 200, 1));
        // The second stage starts 200 minutes in, when the first ends; the third starts 350
        // minutes in, making 450 minutes in all.
        watch.getSleep().add(new StandInWatch.SleepStage(day + 200 * 60, 150, 2));
        watch.getSleep().add(new StandInWatch.SleepStage(day + 350 * 60, 100, 1));
        watch.getHeartRates().add(new StandInWatch.HeartRateRecord(day + 3600, 64));
        // The records must be in place before the watch is connected, so that the connect's sync
        // reads them.
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // the watch supports every health card
        SupportMenuBean saved = SupportMenuChecker.getInstance().supportMenu;
        SupportMenuBean menu = new SupportMenuBean();
        menu.setStep(true);
        menu.setSleep(true);
        menu.setHr(true);
        menu.setBloodOxy(true);
        menu.setBloodPress(true);
        menu.setPressure(true);
        menu.setBodyTemp(true);
        menu.setBloodSugar(true);
        menu.setBreathe(true);
        // Posts the menu to the app's event subscribers, as support info from the watch would
        // arrive, and then lets them handle it.
        EventBus.getDefault().post(new EventBusBeans.DeviceSupportEvent(menu));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The finally block restores the menu even when a check fails.
        try {
            View step = page(openCard(main, R.id.step_content), 0);
            assertShown(step, R.id.last, R.id.dateTv, R.id.tv_target, R.id.targetEditIv, R.id.tvTotalStep, R.id.dvCalorie, R.id.dvDistance);
            assertChart(step, R.id.chart1, R.id.dvCalorie);

            // the night's stages, each as wide as its share of the night (the deep 150 minutes a third), not the periods' empty chart
            View sleep = page(openCard(main, R.id.sleep_content), 0);
            // The day page hides the period chart and shows the night's stage chart instead.
            assertFalse(sleep.findViewById(R.id.chart1).isShown());
            SleepDetailChartView night = sleep.findViewById(R.id.daySleepChart);
            // One shape for each of the three stages.
            assertEquals(3, night.data.size());
            ShapeState deep = (ShapeState) night.data.get(1);
            // The deep stage is the middle shape. Example: in a chart 900 wide its span must be
            // 300, give or take one pixel.
            assertEquals(night.getWidth() / 3f, deep.offset - deep.scale, 1f);
            assertChart(sleep, R.id.daySleepChart, R.id.dvSleep);
            assertShown(sleep, R.id.dvSleep, R.id.dvWake, R.id.dvTotalTime, R.id.dvWakeTimes, R.id.dvDeepSleep, R.id.dvLightSleep);

            // Each row is a card id, its chart id, then its figures; the first figure, at index 2,
            // is the one the chart must sit above.
            int[][] screens = {
                    {R.id.hr_content, R.id.chart, R.id.dvCurrentHr, R.id.dvAvgHr, R.id.dvMaxHr, R.id.dvMinHr},
                    {R.id.bo_content, R.id.chart1, R.id.dv_current_bo, R.id.dv_avg_bo, R.id.dv_max_bo, R.id.dv_min_bo},
                    {R.id.bp_content, R.id.chart1, R.id.dv_current_bp, R.id.dv_avg_dp, R.id.dv_max_bp_sp, R.id.dv_min_bp_sp,
                            R.id.dv_max_bp_dp, R.id.dv_min_bp_dp},
                    {R.id.stress_content, R.id.chart1, R.id.dv_current_stress, R.id.dv_avg_stress, R.id.dv_max_stress, R.id.dv_min_stress},
                    {R.id.bt_content, R.id.chart, R.id.dvCurrentTemp, R.id.dvAvgTemp, R.id.dvMaxTemp, R.id.dvMinTemp,
                            R.id.normalTempTips, R.id.slowTempTips, R.id.middleTempTips, R.id.highTempTips},
                    {R.id.sugar_content, R.id.chart, R.id.dvCurrentSugar, R.id.dvAvgSugar, R.id.dvMaxSugar, R.id.dvMinSugar}};
            for (int[] screen : screens) {
                View first = page(openCard(main, screen[0]), 0);
                assertShown(first, R.id.last, R.id.dateTv, R.id.next);
                // Takes the figures, from index 2 to the end, for the visibility check.
                assertShown(first, Arrays.copyOfRange(screen, 2, screen.length));
                assertChart(first, screen[1], screen[2]);
            }
            // breathing: the day's minutes against the goal, then the week's chart and times
            FragmentActivity breathe = openCard(main, R.id.breathe_content);
            // Page 0 is the day's breathing page, which must show its tips and empty view.
            assertShown(page(breathe, 0), R.id.tips, R.id.emptyView);
            // Page 1 is the week's breathing page, with its chart above the current time.
            View week = page(breathe, 1);
            assertShown(week, R.id.dateTv, R.id.currentTime, R.id.avgTime);
            assertChart(week, R.id.chart, R.id.currentTime);
        } finally {
            SupportMenuChecker.getInstance().supportMenu = saved;
        }
    }

    @Test
    public void watchMoreAlarmsContactsDialsAndFeedback() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // Turns on recovery, restart, power off, alarms and the address book, so the rows checked
        // below exist.
        SupportMenuBean menu = new SupportMenuBean();
        menu.setRecovery(true);
        menu.setRestart(true);
        menu.setPowerOff(true);
        menu.setAlarm(true);
        menu.setAddressBook(true);
        // Saved before the swap, as in watchFindPhoneTipAndAlarmLabel, for tearDown to restore.
        savedMenu = SupportMenuChecker.getInstance().supportMenu;
        SupportMenuChecker.getInstance().supportMenu = menu;

        MoreActivity more = Screens.open(MoreActivity.class, WatchMoreTest.clickRow(main, R.id.av_more));
        assertShown(more.getWindow().getDecorView(), R.id.title, R.id.fun_recovery, R.id.fun_restart, R.id.fun_power_off);

        AlarmActivity alarms = Screens.open(AlarmActivity.class, WatchMoreTest.clickRow(main, R.id.av_alarm));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        alarms.findViewById(R.id.addAlarmLl).performClick();
        // Opens the add screen and confirms at once with its defaults, so the new alarm has no
        // repeat days.
        Screens.open(AlarmAddActivity.class, shadowOf(alarms).getNextStartedActivity()).findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = alarms.findViewById(R.id.alarmList);
        // Two children: the new alarm and the add row after it.
        assertEquals(2, list.getChildCount());
        assertShown(alarms.getWindow().getDecorView(), R.id.addAlarmLl);
        // the new alarm, with no repeat days, and the add row after it
        assertShown(list.getChildAt(0), R.id.tv_alarm_time, R.id.tv_alarm_repeat, R.id.alarm_switch);
        // The add row is checked by shows alone, since it has no id listed here.
        assertTrue(shows(list.getChildAt(1)));

        // the contact the app saved last time
        AddressBookBean ann = new AddressBookBean();
        ann.setContactName("Ann");
        ann.setContactNum("13800138000");
        // Gives the app a saved contact before the contact screen opens, so the list has a row to
        // show.
        new SettingActionDispatcher(7).invoke(Collections.singletonList(ann));
        ContactActivity contacts = Screens.open(ContactActivity.class, WatchMoreTest.clickRow(main, R.id.av_address_book));
        RecyclerView rows = contacts.findViewById(R.id.contactList);
        // Polls up to 50 times, 50 ms each, until the contact list has a row.
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertShown(contacts.getWindow().getDecorView(), R.id.title, R.id.addIv);
        assertShown(rows.getChildAt(0), R.id.nameTv, R.id.contactTv);
        // The title bar must end above the first contact's number.
        assertAbove(contacts.findViewById(R.id.titleView), rows.getChildAt(0).findViewById(R.id.contactTv));

        // Publishes a dial to the server, so the dial market's category list has an entry.
        AppServer.start(0).publishDial(12, "Leaf", 121, "Leaf", new byte[10], new byte[10]);
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        page.getView().findViewById(R.id.moreTv).performClick();
        // The More link on the device page must start the dial market screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DialMarketActivity.class.getName(), opened.getComponent().getClassName());
        DialMarketActivity market = Screens.open(DialMarketActivity.class, opened);
        // the Recommended / Me tabs above the categories' rows
        RecyclerView categories = market.findViewById(R.id.dialType);
        // Polls up to 100 rounds until the categories arrive.
        for (int i = 0; i < 100 && categories.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertAbove(market.findViewById(R.id.tabs), categories.getChildAt(0));
        ((TabLayout) market.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShown(market.getWindow().getDecorView(), R.id.title, R.id.custom_dial, R.id.custom_dial_face, R.id.dialNewTv);

        main.findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pager item 3 is the Mine page, which has the feedback row.
        main.mainPagerAdapter.getItem(3).getView().findViewById(R.id.suggestAv).performClick();
        FeedBackActivity feedback = Screens.open(FeedBackActivity.class, shadowOf(main).getNextStartedActivity());
        assertShown(feedback.getWindow().getDecorView(), R.id.title, R.id.feedbackContent, R.id.contactEt, R.id.deviceModelEt, R.id.commit);
    }

    @Test
    public void ringFirmwareAndFeedback() throws Exception {
        AppServer.start(0);
        // The test opens the ring's main screen directly, so the app is initialized here instead
        // of through StartActivity.
        XXApplication.getInstance().initialize();
        // Connects the ring before the main screen opens.
        RingSyncTest.connect(new StandInRing());
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        // Drains earlier intents, so the next one read is the feedback row's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        // Zeroed before the tap, as in ringPeriodSettingsVibrationAndAlarms.
        AppUtils.lastSyncTime = 0L;
        // The row's position comes from the adapter, so it is found even if rows move.
        int row = page.getOptionAdapter().findPositionById(R.id.av_app_feedback);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        RingFeedBackActivity feedback = Screens.open(RingFeedBackActivity.class, shadowOf(main).getNextStartedActivity());
        assertShown(feedback.getWindow().getDecorView(), R.id.title, R.id.feedbackContent, R.id.contactEt,
                R.id.deviceModelEt, R.id.tvOrderidTitle, R.id.orderIdEt, R.id.commit);

        // the screen the device page opens for the ring's firmware
        RingOtaActivity ota = Screens.open(RingOtaActivity.class);
        // One second of looper time lets the screen fill its views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShown(ota.getWindow().getDecorView(), R.id.title, R.id.tv_current_version, R.id.tv_firmware_version,
                R.id.tv_firmware_size, R.id.tv_firmware_content, R.id.progressBtn);
    }

    @Test
    public void loginRegisterAndForgottenPassword() throws Exception {
        // Starts the server and initializes the app before the login screen opens.
        AppServer.start(0);
        XXApplication.getInstance().initialize();
        LoginActivity login = Screens.open(LoginActivity.class);
        View screen = login.getWindow().getDecorView();
        assertShown(screen, R.id.accountInput, R.id.pwInput, R.id.tvForgetPw, R.id.tvReadProtocol, R.id.btnLogin, R.id.tvHasNotAccount);
        assertAbove(login.findViewById(R.id.pwInput), login.findViewById(R.id.btnLogin));
        TextView register = login.findViewById(R.id.tvHasNotAccount);
        // The register text is the two strings joined with nothing between them.
        assertEquals(login.getString(R.string.str_has_not_account) + login.getString(R.string.str_register), register.getText().toString());
        ((Spanned) register.getText()).getSpans(0, register.length(), ClickableSpan.class)[0].onClick(register);

        // The sign-up screen is opened with the intent that the span's click started.
        AccountValidateActivity signUp = Screens.open(AccountValidateActivity.class, shadowOf(login).getNextStartedActivity());
        int[] fields = {R.id.accountIv, R.id.verifyCodeIv, R.id.pwIv, R.id.pwAgainIv};
        assertShown(signUp.getWindow().getDecorView(), fields);
        // The code field holds its own action view, for example the button that sends a code.
        assertShown(signUp.findViewById(R.id.verifyCodeIv), R.id.itemTxtAction);
        assertShown(signUp.getWindow().getDecorView(), R.id.tvReadProtocol, R.id.btnRegister, R.id.tvHasAccount);
        // Literal English text, so this check holds only when the default English strings are in
        // use.
        assertEquals("Already have an account? Log in", ((TextView) signUp.findViewById(R.id.tvHasAccount)).getText().toString());
        // Sign-up hides the second new-password field.
        assertEquals(View.GONE, signUp.findViewById(R.id.pwNewAgainIv).getVisibility());
        assertAbove(signUp.findViewById(R.id.pwAgainIv), signUp.findViewById(R.id.btnRegister));
        EditText password = signUp.findViewById(R.id.pwIv).findViewById(R.id.etInput);
        // Masks out the variation bits: for a text field of the password variation the input type
        // is 0x81, and 0x81 & 0xff0 gives 0x80, the password variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);

        // The same screen class opened from Forgot password must show the same four fields and a
        // title.
        login.findViewById(R.id.tvForgetPw).performClick();
        AccountValidateActivity reset = Screens.open(AccountValidateActivity.class, shadowOf(login).getNextStartedActivity());
        assertShown(reset.getWindow().getDecorView(), fields);
        assertShown(reset.getWindow().getDecorView(), R.id.title, R.id.btnRegister);
        assertEquals(View.GONE, reset.findViewById(R.id.pwNewAgainIv).getVisibility());
        assertAbove(reset.findViewById(R.id.pwAgainIv), reset.findViewById(R.id.btnRegister));
    }

    @Test
    public void ringHomeCardsDrawTheirValuesAndPrayerAndBloodPressureScreensShowTheirs() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        // the ring reports steps, sleep, blood pressure, temperature, stress and the prayer count
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        // The current time in seconds; every record and row below is stamped from it.
        long now = System.currentTimeMillis() / 1000;
        // A step record one minute ago, converted to the ring's own time form.
        ring.getSteps().add(new StandInRing.StepRecord(StandInRing.Companion.toRingTime(now - 60), 2570, 100, 2));
        ring.getSleep().add(new StandInRing.SleepRecord(StandInRing.Companion.toRingTime(now - 5 * 3600), 17));
        ring.getSleep().add(new StandInRing.SleepRecord(StandInRing.Companion.toRingTime(now - 1800), 34));
        // The rows below are saved under the ring's address and the user's id, so the home cards
        // read them as this ring's data.
        String mac = ring.getAddress();
        // The day key: year, month and day as eight digits, in English digits whatever the default
        // locale.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(now * 1000));
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, mac, userId, String.valueOf(now), today,
                "[{\"temp\":36.9,\"currentTime\":" + now + "}]", 36.9f, 36.9f, 36.9f, false));
        PressureImpl.INSTANCE.saveData(new DataPressure(null, mac, userId, String.valueOf(now), today,
                "[{\"pressure\":50,\"currentTime\":" + now + "}]", 50, 50, 50, false));
        MuslimCountImpl.INSTANCE.saveData(new DataMuslimCount(null, mac, userId, String.valueOf(now), today,
                "[{\"hourIndex\":5,\"count\":33}]", 33, 33, 33, 33, false));
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, mac, userId, String.valueOf(now), today,
                "[{\"sp\":135,\"dp\":95,\"currentTime\":" + now + "}]", 135, 95, 135, 135, 95, 95, false));
        // The ring is linked after the rows are saved.
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, shadowOf(start).getNextStartedActivity());
        // the connect's sync brings the day's steps to the step card
        for (int i = 0; i < 200 && (main.findViewById(R.id.step_progress) == null
                || !"2570".equals(((HalfCircle) main.findViewById(R.id.step_progress)).text)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        // each half ring has a height and draws the day's value in the window
        RecyclerView cards = main.findViewById(R.id.homeDataList);
        // A null value skips the text check for the sleep ring.
        String[] values = {"2570", null, "36.9", "50"};
        int[] rings = {R.id.step_progress, R.id.sleep_progress, R.id.temp_progress, R.id.stress_progress};
        for (int i = 0; i < rings.length; i++) {
            // card scrolls each card into view before it is checked.
            assertShown(card(cards, rings[i]), rings[i]);
            if (values[i] != null) assertEquals(values[i], ((HalfCircle) main.findViewById(rings[i])).text);
        }
        View sleep = card(cards, R.id.sleep_content);
        assertShown(sleep, R.id.tv_hour, R.id.tv_min);
        // The unit to the right of the hours must be h, and the one beside the minutes the minutes
        // string.
        assertEquals("h", beside(sleep.findViewById(R.id.tv_hour)));
        assertEquals(main.getString(R.string.str_min), beside(sleep.findViewById(R.id.tv_min)));
        View prayers = card(cards, R.id.muslin_content);
        assertShown(prayers, R.id.pcycle_progress, R.id.rl_period);
        // Prayer card value 33, from the saved row.
        assertEquals("33", ((HalfCircle) prayers.findViewById(R.id.pcycle_progress)).text);

        // the prayer card's statistics: the total and the date arrows above the chart, inside the window
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        prayers.findViewById(R.id.muslin_content).performClick();
        TRingMuslinStatisticsActivity counts = Screens.open(TRingMuslinStatisticsActivity.class, shadowOf(main).getNextStartedActivity());
        TextView total = counts.findViewById(R.id.tvStepNum);
        // Polls up to 50 times until the total reads 33.
        for (int i = 0; i < 50 && !"33".contentEquals(total.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertShown(counts.getWindow().getDecorView(), R.id.last, R.id.dateTv, R.id.next, R.id.tvStepNum, R.id.ll_desc);
        // The total must end above the chart, not overlap it.
        assertAbove(total, counts.findViewById(R.id.chart));

        // blood pressure, which its card opens with a plain intent: each value under the name of what it is
        TRingBloodPressureStatisticsActivity pressure = Screens.open(TRingBloodPressureStatisticsActivity.class);
        TextView latest = pressure.findViewById(R.id.tv_bo_currentvalue);
        // Polls until the latest reading shows the saved 135 systolic and 95 diastolic as 135/95.
        for (int i = 0; i < 50 && !"135/95".contentEquals(latest.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertShown(pressure.getWindow().getDecorView(), R.id.tv_bo_min, R.id.tv_bo_avg, R.id.tv_bo_max);
        // Each figure is followed in its row by the English name of what it measures.
        assertEquals("Systolic", beside(pressure.findViewById(R.id.tv_bo_min)));
        assertEquals("Diastolic", beside(pressure.findViewById(R.id.tv_bo_avg)));
        assertEquals("Grade", beside(pressure.findViewById(R.id.tv_bo_max)));
    }

    @Test
    public void watchHomeCardsShowTheirValuesAndCharts() throws Exception {
        StandInWatch watch = new StandInWatch();
        long day = midnight();
        watch.getSteps().add(new StandInWatch.StepRecord(day + 3600, 1500, 60, 1100));
        watch.getSleep().add(new StandInWatch.SleepStage(day + 60, 90, 1));
        watch.getHeartRates().add(new StandInWatch.HeartRateRecord(day + 3600, 71));
        // the watch's function table: steps, sleep, heart rate, blood pressure, blood oxygen, body temperature
        watch.getSettings().put(3, new byte[]{0x3F, 0, 0, 0});
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // Pager item 0 is the home page.
        View home = main.mainPagerAdapter.getItem(0).getView();
        // Polls up to 50 rounds of a 100 ms sleep and one second of looper time, until the heart
        // rate 71 reaches the card.
        for (int i = 0; i < 50 && !"71".contentEquals(((TextView) home.findViewById(R.id.tv_current_hr)).getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        // each card: its tap area, its value and its chart, with a size, inside the window
        RecyclerView cards = home.findViewById(R.id.homeDataList);
        assertShown(card(cards, R.id.step_content), R.id.step_content, R.id.step_progress, R.id.tv_target);
        // The step card shows the watch's 1500 steps.
        assertEquals("1500", ((CircleProgressView) home.findViewById(R.id.step_progress)).progressText);
        // Each row is a card id, its value view and its chart view.
        int[][] parts = {{R.id.sleep_content, R.id.tv_hour, R.id.sleepChart}, {R.id.hr_content, R.id.tv_current_hr, R.id.lineChart},
                {R.id.bp_content, R.id.tv_sp, R.id.lineChartDouble}, {R.id.bo_content, R.id.tv_current_bo, R.id.lineChart},
                {R.id.bt_content, R.id.tv_current_bt, R.id.lineChart}};
        for (int[] part : parts) {
            View card = card(cards, part[0]);
            assertShown(card, part[0], part[1]);
            // The chart is checked for a height only, not with assertShown.
            assertTrue(card.findViewById(part[2]).getHeight() > 0);
        }
    }

    /** The home list's card that holds the view of that id, scrolled to the top of the list. */
    private static View card(RecyclerView list, int id) {
        // findViewById on the list searches only the rows bound now; a card that is not bound
        // gives null and fails on the next line.
        View card = list.findViewById(id);
        while (card.getParent() != list) card = (View) card.getParent();
        // Scrolls to the card's adapter position, then idles so the scroll's layout pass runs
        // before anything is measured.
        list.scrollToPosition(list.getChildAdapterPosition(card));
        ShadowLooper.idleMainLooper();
        return card;
    }

    /** The words beside a value: the label or unit that follows it in its row. */
    private static String beside(View value) {
        // The value's parent is its row; the child after it must be a TextView.
        ViewGroup row = (ViewGroup) value.getParent();
        // When the value is the row's last child, there is no next child, and the line fails with
        // a null pointer.
        return ((TextView) row.getChildAt(row.indexOfChild(value) + 1)).getText().toString();
    }
}
