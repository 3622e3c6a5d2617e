/*
 * Runs a watch from binding through syncing to what the app stores and shows. The first tests bind
 * a StandInWatch through the scan list, open the main screen from the intent that binding starts,
 * and wait for the first sync. They then load records onto the watch, trigger a sync or a
 * reconnect, and check the database tables and the views. The last three tests call sync callbacks
 * directly against a freshly initialised application and a saved logged-in user. Work saved or
 * read in the background is awaited with loops of at most 50 steps of 100 ms, so each wait gives
 * up after about five seconds.
 */
package com.example.test.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.sync.BpPartData;
import com.example.blesdk.bean.sync.JLStepSyncBean;
import com.example.database.db.BloodPressImpl;
import com.example.database.db.HrImpl;
import com.example.database.db.SettingImpl;
import com.example.database.db.SportImpl;
import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataSleep;
import com.example.database.table.User;
import com.example.test.Finger;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.sport.activity.SportRecordActivity;
import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.example.test.ui.sport.model.SportRecordModel;
import com.example.test.ui.view.CircleProgressView;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ble2.BleResultHelper;
import app.ble3.BleGattManager;
import app.dialog.LoadingDialog;
import app.sync.HealthDetailClickListener;
import app.sync.SyncCallbackImpl;
import app.sync.SyncService;
import app.sync2.StepSyncCallback;
import app.sync2.SyncJLDataService;
import watch.StandInWatch;
import watch.WatchShadowLink;

/** A watch bound from the scan list: its data sync from the home list, and its link after the bind. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {

    @After
    public void tearDown() {
        // Both the screens and the watch link are shared across tests, so each is reset here.
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    @Test
    public void pullOnHomeSyncsWatchSteps() throws Exception {
        StandInWatch watch = new StandInWatch();
        // The bind leaves the main screen's intent as the next started activity, and Screens.open
        // launches the main screen from it.
        MainActivity main = Screens.open(MainActivity.class,
                shadowOf(DeviceScanActivityTest.bindFromScanList(watch)).getNextStartedActivity());
        // Waits for the sync that follows the bind, so the records added below are only picked up
        // by the pull-to-refresh.
        WatchRemindersTest.waitForSync();

        // the watch measured since: steps in two hours, a night of light then deep sleep, two rates
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Converts to epoch seconds, which the watch records use; the integer division also drops
        // the milliseconds that were never cleared.
        long day = midnight.getTimeInMillis() / 1000;
        // The two step records add up to 1200 + 300 = 1500 steps, 100 + 50 = 150 for calories and
        // 900 + 200 = 1100 for distance, which the home cards show later as 1500, 150.0KCAL and
        // 1.10 km.
        watch.getSteps().add(new StandInWatch.StepRecord(day + 3600, 1200, 100, 900));
        watch.getSteps().add(new StandInWatch.StepRecord(day + 7300, 300, 50, 200));
        watch.getSleep().add(new StandInWatch.SleepStage(day + 60, 90, 1));
        // The deep stage starts 90 minutes after the light one, so the two stages follow each
        // other; 90 + 60 = 150 minutes gives the home card's 02 hours and 30 minutes.
        watch.getSleep().add(new StandInWatch.SleepStage(day + 60 + 90 * 60, 60, 2));
        watch.getHeartRates().add(new StandInWatch.HeartRateRecord(day + 3600, 64));
        watch.getHeartRates().add(new StandInWatch.HeartRateRecord(day + 4000, 71));

        // the user pulls the home list down
        View swipe = main.findViewById(R.id.homeDataSwipe);
        long now = SystemClock.uptimeMillis();
        // The down, move and up events drag 400 px downward within 100 ms, which is enough to
        // start the swipe refresh; the assertion below checks that a sync did start.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 420, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 420, 0));
        assertTrue(SyncService.Companion.getInstance().getSyncing());
        WatchRemindersTest.waitForSync();

        String mac = watch.getAddress();
        String user = UserSettingsStore.getInstance().getLoggedUser().getUserId();
        // Dates are stored as yyyyMMdd strings built from midnight, so every lookup below targets
        // today's row.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(day * 1000));
        assertEquals(1500, StepsImpl.INSTANCE.getStepByDate(mac, user, today).getTotalStep());
        DataSleep sleep = SleepImpl.INSTANCE.getDataByDate(mac, user, today);
        assertEquals(90, sleep.getSleepLightTime());
        assertEquals(60, sleep.getSleepDeepTime());
        // The highest of the two rates, 64 and 71, is stored as the day's maximum.
        assertEquals(71, HrImpl.INSTANCE.getDataByDate(mac, user, today).getMaxHr());

        // the cards are read in the background and shown on the main thread
        View home = main.mainPagerAdapter.getItem(0).getView();
        // The card text changes only after a background read posts back to the main thread. The
        // loop therefore sleeps to let the read finish and then idles the looper so the post runs,
        // stopping as soon as the rate shows 71.
        for (int i = 0; i < 50 && !"71".contentEquals(((TextView) home.findViewById(R.id.tv_current_hr)).getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("71", ((TextView) home.findViewById(R.id.tv_current_hr)).getText().toString());
        assertEquals("1500", ((CircleProgressView) home.findViewById(R.id.step_progress)).progressText);
        assertEquals("150.0KCAL", ((TextView) home.findViewById(R.id.tv_calorie)).getText().toString());
        assertEquals("1.10" + main.getString(R.string.str_km), ((TextView) home.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("02", ((TextView) home.findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("30", ((TextView) home.findViewById(R.id.tv_min)).getText().toString());
    }

    /** A workout the watch recorded is synced after the bind, the sync ends, and the sport tab's records show it. */
    @Test
    public void watchWorkoutSyncedShowsInSportRecords() throws Exception {
        StandInWatch watch = new StandInWatch();
        // a run of half an hour: 4000 m, 5000 steps, 250 kcal
        watch.getSports().add(new StandInWatch.SportRecord(System.currentTimeMillis() / 1000 - 3600, 1, 1800, 4000, 5000, 250));
        MainActivity main = Screens.open(MainActivity.class,
                shadowOf(DeviceScanActivityTest.bindFromScanList(watch)).getNextStartedActivity());
        WatchRemindersTest.waitForSync();

        // the sport table gets the row (saved in the background)
        String user = UserSettingsStore.getInstance().getLoggedUser().getUserId();
        for (int i = 0; i < 50 && SportImpl.INSTANCE.getAllData(user, watch.getAddress()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The 250 kcal is stored as the string "250000", 1000 times the value the watch gave.
        assertEquals("250000", SportImpl.INSTANCE.getAllData(user, watch.getAddress()).get(0).getTotalCalories());

        // the sport tab's record icon opens the records, which list it
        while (shadowOf(main).getNextStartedActivity() != null) ShadowLooper.idleMainLooper();
        main.mainPagerAdapter.getItem(1).getView().findViewById(R.id.barStatusIv).performClick();
        SportRecordActivity records = Screens.open(SportRecordActivity.class, shadowOf(main).getNextStartedActivity());
        List<SportRecordModel> items = records.getItemList();
        // The list is filled in the background, so the loop waits until it holds at least two
        // items; the watch's workout is expected as the last one.
        for (int i = 0; i < 50 && items.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4000.0, items.get(items.size() - 1).getDetailBean().getDistance(), 0.001);

        // its row shows the 250 kcal, and a tap on it opens the detail, which shows them too
        ShadowLooper.idleMainLooper();
        RecyclerView list = records.findViewById(R.id.sportList);
        TextView calorie = list.findViewHolderForAdapterPosition(items.size() - 1).itemView.findViewById(R.id.tv_calorie);
        assertEquals("250.0 KCAL", calorie.getText().toString());
        Finger.tap(calorie);
        SportRecordDetailActivity detail = Screens.open(SportRecordDetailActivity.class, shadowOf(records).getNextStartedActivity());
        // The detail screen loads its record off the main thread, and sportDetail stays null until
        // that load is done.
        for (int i = 0; i < 50 && detail.sportDetail == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("250.00", ((TextView) detail.findViewById(R.id.caloriesTv)).getText().toString());
    }

    /** The switches the watch reports at each connect (command 5) are stored, with no handler more each time. */
    @Test
    public void eachConnectStoresWatchSwitches() throws Exception {
        StandInWatch watch = new StandInWatch();
        // calls and WeChat on (bits 0 and 3), the rest off
        watch.getSettings().put(35, new byte[]{0x09, 0, 0});
        WatchRemindersTest.startWithWatch(watch);
        String user = UserSettingsStore.getInstance().getLoggedUser().getUserId();
        String stored = SettingImpl.INSTANCE.getData(user, watch.getAddress(), "setting_message").getDataValue();
        assertTrue(stored, stored.contains("{\"appId\":3,\"isOpen\":true}") && stored.contains("{\"appId\":1,\"isOpen\":false}"));
        // Counts the registered result handlers, so the second connect can be shown to have added
        // none.
        int handlers = BleResultHelper.getInstance().callbacks.size();

        // switched on the watch to SMS alone, then connected again
        watch.getSettings().put(35, new byte[]{0x02, 0, 0});
        // Dropping the link makes the app connect again on its own, and the loop idles the looper
        // in 100 ms steps until that happens.
        WatchShadowLink.INSTANCE.drop(watch);
        for (int i = 0; i < 50 && !BleGattManager.getInstance().isConnected(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        WatchRemindersTest.waitForSync();
        stored = SettingImpl.INSTANCE.getData(user, watch.getAddress(), "setting_message").getDataValue();
        assertTrue(stored, stored.contains("{\"appId\":3,\"isOpen\":false}") && stored.contains("{\"appId\":1,\"isOpen\":true}"));
        // An equal count means the reconnect reused the existing handlers rather than registering
        // another set.
        assertEquals(handlers, BleResultHelper.getInstance().callbacks.size());
    }

    /** A watch bound a moment ago that goes out of reach is connected again, and synced with its dialog. */
    @Test
    public void watchLostAfterBindIsReconnected() throws Exception {
        StandInWatch watch = new StandInWatch();
        Screens.open(MainActivity.class, shadowOf(DeviceScanActivityTest.bindFromScanList(watch)).getNextStartedActivity());
        WatchRemindersTest.waitForSync();
        WatchShadowLink.INSTANCE.drop(watch);
        for (int i = 0; i < 50 && !BleGattManager.getInstance().isConnected(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(BleGattManager.getInstance().isConnected());
        // Gives the sync started by the reconnect time to show its loading dialog.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        LoadingDialog dialog = SyncService.Companion.getInstance().getLoadingDialog();
        assertTrue(dialog != null && dialog.isShowing());
        WatchRemindersTest.waitForSync();
    }

    @Test
    public void watchBloodPressureBatchIsStoredForTheDay() {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        User user = new User();
        user.setUserId("bp0");
        // The listener reads the logged-in user from this store, which is why the user is saved
        // before the call.
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(midnight.getTime());
        // the day's row as the server download stores it, still without readings
        DataBloodPress stored = new DataBloodPress();
        stored.setUserId("bp0");
        stored.setDate(today);
        stored.setItems("[]");
        // Puts an empty day row in place first, so the test covers a reading merged into a row
        // that already exists.
        BloodPressImpl.INSTANCE.saveData(stored);

        // a reading the watch hands over as its blood pressure batch (data type 14)
        BpPartData part = new BpPartData();
        // One hour after midnight, so the reading falls within today.
        part.setTime(midnight.getTimeInMillis() / 1000 + 3600);
        part.setSp(121);
        part.setDp(79);
        // Calls the listener with the single reading directly, as if it were the watch's batch;
        // the second argument is 0 here and 2 in the next test.
        new HealthDetailClickListener(midnight, 0).invoke(Collections.singletonList(part));

        // The null address lets the lookup go by user and date, since this test has no watch.
        DataBloodPress row = BloodPressImpl.INSTANCE.getDataByDate(null, "bp0", today);
        // With only one reading, 121 is both the highest systolic value and 79 the lowest
        // diastolic value.
        assertEquals(121, row.getMaxSp());
        assertEquals(79, row.getMinDp());
    }

    @Test
    public void firstBloodPressureOfTheDayStartsTheDaysRow() {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        User user = new User();
        user.setUserId("bp2");
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // no row stored for the day yet
        BpPartData part = new BpPartData();
        part.setTime(midnight.getTimeInMillis() / 1000 + 3600);
        part.setSp(118);
        part.setDp(76);
        // No row exists for the day yet, so this call must create it.
        new HealthDetailClickListener(midnight, 2).invoke(Collections.singletonList(part));

        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(midnight.getTime());
        DataBloodPress row = BloodPressImpl.INSTANCE.getDataByDate(null, "bp2", today);
        assertEquals(118, row.getMaxSp());
        assertEquals(76, row.getMinDp());
    }

    /** Steps a JL watch hands over while it sends its step data as it stands are stored as the day's steps. */
    @Test
    public void jlWatchStepsAreStoredAsSteps() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        User user = new User();
        user.setUserId("jl0");
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(midnight.getTime());
        JLStepSyncBean steps = new JLStepSyncBean();
        steps.setTime(midnight.getTimeInMillis() / 1000 + 3600);
        steps.setDate(today);
        steps.setHour("1");
        steps.setSteps(800);
        SyncJLDataService service = SyncJLDataService.getInstance();
        // Puts the shared service into the mode under which it hands steps over.
        service.setActivityStaticTran(true);
        // The service is a singleton, so this listener is cleared at the end to keep it out of
        // later tests.
        service.getListeners().add(new SyncCallbackImpl(SyncService.Companion.getInstance()));
        // Hour "1" and one hour after midnight put the 800 steps into today's second hour.
        new StepSyncCallback(service).onResult(Collections.singletonList(steps));

        // saved in the background
        for (int i = 0; i < 50 && StepsImpl.INSTANCE.getStepByDate(null, "jl0", today) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(800, StepsImpl.INSTANCE.getStepByDate(null, "jl0", today).getTotalStep());
        service.getListeners().clear();
    }
}
