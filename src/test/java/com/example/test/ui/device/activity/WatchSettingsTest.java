/*
 * Robolectric tests of the watch's contacts, screen-light, screen-on time, heart-rate watcher,
 * wash-hand and breathe screens. Four of them reach their screen through openOption, which starts
 * the app with the test's watch bound, switches to the device tab and taps the option row; the
 * wash-hand and breathe tests start the app and open their screen directly. A setting the watch
 * should hold is put into the watch field before that start. After a change is saved, the test
 * checks the bytes now held under the setting's key or the last queued write, and
 * waitUntilFinishing lets the screen close before it is opened again to show the value.
 */
package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.testui.TRingOptionActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ble2.BleResultHelper;
import app.device.presenter.BreatheSettingCallback;
import app.device.presenter.BreatheSettingPresenter;
import app.device2.DeviceFragment;
import app.dialog.SingleSelectDialog;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * The watch's contacts, screen-on time and heart-rate watcher, each opened from the device page
 * with the watch bound: a change saved on the screen reaches the watch in the app's frame and
 * shows again when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own StandInWatch.
     */
    private final StandInWatch watch = new StandInWatch();

    @Test
    public void contactPickedReachesWatchAndShowsAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG",
                "android.permission.READ_CONTACTS", "android.permission.ANSWER_PHONE_CALLS");
        // Registers PhoneBook under the contacts authority, so the screen's contact and
        // phone-number queries are answered by it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ContactActivity screen = openOption(R.id.av_address_book, ContactActivity.class);
        screen.findViewById(R.id.addIv).performClick();
        // The add icon starts a pick for a result; the test answers it with contact id 7.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // command 0x2D: the count, then each contact's name and number, each after its length
        assertArrayEquals(new byte[]{1, 3, 'A', 'n', 'n', 11, '1', '3', '8', '0', '0', '1', '3', '8', '0', '0', '0'},
                watch.getSettings().get(45));
        // The frame above held name length 3 for Ann and length 11 for the number, with the spaces
        // of PhoneBook's 138 0013 8000 dropped.
        waitUntilFinishing(screen);
        ContactActivity again = Screens.open(ContactActivity.class);
        // The reopened list fills in after it loads; this polls up to 50 times, 50 ms each, and
        // the size check fails if the list stays empty.
        for (int i = 0; i < 50 && again.getContactList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, again.getContactList().size());
        assertEquals("Ann", again.getContactList().get(0).getContactName());
        // The number is kept in the contact's getContactType field, without its spaces.
        assertEquals("13800138000", again.getContactList().get(0).getContactType());
    }

    @Test
    public void screenLightSavedFromTheTitleReachesWatchAndShowsAgain() throws Exception {
        // off, 08:00 to 22:00
        watch.getSettings().put(41, new byte[]{0, 8, 0, 22, 0});
        ScreenLightActivity screen = openOption(R.id.av_screen_light, ScreenLightActivity.class);
        ActionItemView start = screen.findViewById(R.id.startTimeAv);
        assertEquals("AM 08:00", start.getHintStr());
        start.performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        Screens.turnWheel(time.findViewById(R.id.decor), 1, 8); // the 12-hour wheel's "9"
        // Wheel 2 at position 15 gives minute 15, so the start becomes 09:15.
        Screens.turnWheel(time.findViewById(R.id.decor), 2, 15);
        time.findViewById(R.id.tvSure).performClick();
        // The switch and then the title icon write the frame.
        screen.findViewById(R.id.brightScreenAv).findViewById(R.id.scBtn).performClick();
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The switch is on and the start is 9:15; the end 22:00 goes back as held.
        assertArrayEquals(new byte[]{1, 9, 15, 22, 0}, watch.getSettings().get(41));
        waitUntilFinishing(screen);
        ScreenLightActivity again = Screens.open(ScreenLightActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((ActionItemView) again.findViewById(R.id.brightScreenAv)).getItemOpen());
        assertEquals("AM 09:15", ((ActionItemView) again.findViewById(R.id.startTimeAv)).getHintStr());
    }

    /** The screen reads a missing repeat as every day; so does the write of its switch. */
    @Test
    public void washHandSwitchReachesWatch() throws Exception {
        // The app is started with nothing put into the watch, so the screen finds no held setting
        // for its read.
        WatchRemindersTest.startWithWatch(watch);
        WashHandActivity screen = Screens.open(WashHandActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.washHandAv).findViewById(R.id.scBtn).performClick();
        // the queue writes it once the unanswered read before it has timed out (5 s)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The last queued write is the switch's; only its first four bytes are compared.
        byte[] sent = watch.getQueueWrites().get(watch.getQueueWrites().size() - 1);
        // wash-hand write: 2, 38, 0, then the switch bit and the seven day bits
        assertArrayEquals(new byte[]{2, 38, 0, (byte) 0xFF}, Arrays.copyOf(sent, 4));
    }

    /** Days chosen for the wash-hand reminder reach the watch at once, as its switch does. */
    @Test
    public void washHandDaysReachWatch() throws Exception {
        WatchRemindersTest.startWithWatch(watch);
        WashHandActivity screen = Screens.open(WashHandActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The repeat row starts TRingOptionActivity, which is opened from that intent.
        screen.findViewById(R.id.avRepeat).performClick();
        TRingOptionActivity days = Screens.open(TRingOptionActivity.class, shadowOf(screen).getNextStartedActivity());
        // Child 1 of the day list is tapped; the expected day byte 1 shows that it is Monday's
        // bit.
        days.getBinding().recyclerView.getChildAt(1).performClick();
        days.findViewById(R.id.icRight).performClick();
        // Six seconds covers the 5 s timeout of the unanswered read queued before the write.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        byte[] sent = watch.getQueueWrites().get(watch.getQueueWrites().size() - 1);
        // wash-hand write: 2, 38, 0, then the switch bit (off) and the day chosen, Monday's bit
        assertArrayEquals(new byte[]{2, 38, 0, 1}, Arrays.copyOf(sent, 4));
    }

    @Test
    public void screenOnTimeChosenReachesWatchAndShowsAgain() throws Exception {
        // Key 42 holds the screen-on time as one byte of seconds.
        watch.getSettings().put(42, new byte[]{10});
        ScreenLongActivity screen = openOption(R.id.av_screen_long, ScreenLongActivity.class);
        ActionItemView time = screen.findViewById(R.id.avScreenInfo);
        assertEquals("10 s", time.getHintStr());
        time.performClick();
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the dialog's list is 20 s, which the row shows once the dialog is confirmed.
        dialog.selectItem(2);
        dialog.findViewById(R.id.tvSure).performClick();
        assertEquals("20 s", time.getHintStr());
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertArrayEquals(new byte[]{20}, watch.getSettings().get(42));
        waitUntilFinishing(screen);
        ScreenLongActivity again = Screens.open(ScreenLongActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("20 s", ((ActionItemView) again.findViewById(R.id.avScreenInfo)).getHintStr());
    }

    @Test
    public void heartRateWatcherSwitchedOnReachesWatchAndShowsAgain() throws Exception {
        // off, every 30 minutes from 08:00 to 20:00
        watch.getSettings().put(43, new byte[]{0, 0, 30, 8, 0, 20, 0});
        HrWatcherActivity screen = openOption(R.id.av_hr_watcher, HrWatcherActivity.class);
        ActionItemView monitor = screen.findViewById(R.id.hrMonitorAv);
        assertFalse(monitor.getItemOpen());
        // The interval bytes 0, 30 read as 30 minutes.
        assertEquals(30, screen.getHrMonitorBean().getTestDuration());
        monitor.findViewById(R.id.scBtn).performClick();
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Only the switch byte changes; the interval and the hours go back as held.
        assertArrayEquals(new byte[]{1, 0, 30, 8, 0, 20, 0}, watch.getSettings().get(43));
        waitUntilFinishing(screen);
        HrWatcherActivity again = Screens.open(HrWatcherActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((ActionItemView) again.findViewById(R.id.hrMonitorAv)).getItemOpen());
    }

    /** A breathe screen, saved from and closed, leaves none of its callbacks with the shared helper. */
    @Test
    public void breatheScreenClosedNoLongerHearsTheWatch() throws Exception {
        WatchRemindersTest.startWithWatch(watch);
        BreatheSettingActivity screen = Screens.open(BreatheSettingActivity.class);
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The presenter's lazily built delegate is the save callback; both it and the presenter
        // are registered with BleResultHelper while the screen is open.
        BreatheSettingPresenter presenter = screen.getPresenter();
        BreatheSettingCallback save = (BreatheSettingCallback) presenter.lazyDelegate.getValue();
        assertTrue(BleResultHelper.getInstance().hasCallback(presenter));
        assertTrue(BleResultHelper.getInstance().hasCallback(save));
        // Closing the screen must take both callbacks off the shared helper, which the checks
        // below confirm.
        Screens.closeAll();
        assertFalse(BleResultHelper.getInstance().hasCallback(presenter));
        assertFalse(BleResultHelper.getInstance().hasCallback(save));
    }

    /** Starts the app with the watch bound and taps the device page's option, which opens type. */
    private <T extends Activity> T openOption(int option, Class<T> type) throws Exception {
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        // Drains the activities started during the app's start, so the next intent read is the one
        // the option row starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L;
        // Finds the option's adapter position and fires its item click as a tap on that row would.
        int row = page.getOptionAdapter().findPositionById(option);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Fails at once if the row opened a screen other than type.
        assertEquals(type.getName(), opened.getComponent().getClassName());
        T screen = Screens.open(type, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return screen;
    }

    /** A saved setting closes its screen once the database has it. */
    private static void waitUntilFinishing(Activity screen) throws Exception {
        // Runs up to 50 rounds of a 50 ms sleep and an idleMainLooper with no duration, which runs
        // only tasks already due and does not move the clock; that gives the screen about 2.5 s
        // before the assertion fails.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    /** The phone's address book with one contact, Ann, whose number is 138 0013 8000. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query on the phone-number URI gets the single number row; any other URI, whatever
            // its selection, gets the one contact row, so every lookup resolves to Ann.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"138 0013 8000"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
            contacts.addRow(new Object[]{"Ann", "7"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
