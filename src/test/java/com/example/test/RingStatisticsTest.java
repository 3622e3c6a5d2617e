/*
 * Robolectric tests that log in a user, store health records or link a StandInRing or
 * StandInWatch, open each ring statistics screen and check what it shows or sends. A screen is
 * opened either the way a user reaches it, through StartActivity, the ring main screen and a
 * tapped home card (openFromRingHome), or with a plain explicit intent (openAsCard). The screens
 * load in the background, so shown() alternates main-looper idles and real sleeps until a label
 * leaves its placeholder. The watch tests instead read the bytes the watch's command queue wrote.
 * Singletons such as AppUtils, RingSyncService, BleResultHelper, WatchShadowLink and the database
 * objects keep their state across calls, so each test logs in and chooses ring or watch before
 * opening a screen, and the teardown closes screens and drops the ring link.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.database.db.BloodOxygenImpl;
import com.example.database.db.BloodPressImpl;
import com.example.database.db.PressureImpl;
import com.example.database.table.DataBloodOxygen;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataPressure;
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity;
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity;
import com.example.test.ui.testui.TRingStressStatisticsActivity;
import org.robolectric.RuntimeEnvironment;
import com.example.database.db.BodyTempImpl;
import com.example.database.db.HrvImpl;
import com.example.database.db.MuslimCountImpl;
import com.example.database.table.DataBodyTemp;
import com.example.database.table.DataHeartHrv;
import com.example.database.table.DataMuslimCount;
import com.example.database.table.User;
import com.example.test.ui.testui.TRingMuslinStatisticsActivity;
import com.example.test.ui.testui.TRingTempStatisticsActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.example.database.db.BloodSugarImpl;
import com.example.database.table.DataBloodSugar;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;
import com.example.database.db.HrImpl;
import com.example.database.db.RawStepsImpl;
import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;
import com.example.database.table.RawDataStep;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingActivityFragment;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingSleepFragment;
import com.example.test.ui.testui.TRingSleepStatisticsActivity;
import com.example.test.ui.testui.TRingStepStatisticsActivity;
import com.example.test.utils.AppUtils;
import com.example.test.ui.device.activity.BtWatcherActivity;
import com.example.test.ui.device.activity.WatchRemindersTest;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.HalfCircle;

import app.ble2.BleResultHelper;
import app.device.link.ResponseType;
import app.sync.DeviceSyncSession;
import app.sync.RingSyncService;
import app.sync.RingSyncTest;
import ring.StandInRing;
import watch.StandInWatch;
import watch.WatchShadowLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import ring.StandInRing;

/** The ring statistics screens, opened from the ring home's cards, show the stored records. */
@RunWith(RobolectricTestRunner.class)
public class RingStatisticsTest {

    /**
     * Device address put on every record these tests store; tests that link a StandInRing query by
     * ring.getAddress() instead, because the rows that sync writes are looked up under that
     * address.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    /**
     * Runs after every test: it closes the screens opened through Screens and drops the ring link,
     * so no test begins with another's screens or connection still in the shared singletons.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    /**
     * Eight digits of year, month and day, the form the tables' date field is given and queried
     * with; the fixed English locale keeps the digits ASCII whatever the default locale is.
     */
    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** A logged-in ring user whose app starts on the ring main screen. */
    private static String ringUser() throws Exception {
        // The returned id keys every stored row and every database query below; setRingDevice(1)
        // comes after the login so the start screen routes to the ring main screen, while the
        // watch tests pass 0.
        String userId = StatisticsTest.login();
        AppUtils.getSharedInstance().setRingDevice(1);
        return userId;
    }

    /** The app starts on the ring main screen and the home card holding the given view is tapped: the screen it starts. */
    private static <T extends Activity> T openFromRingHome(int contentId, Class<T> screen) {
        // Idling three seconds lets the start screen launch its next screen; that launched intent,
        // not a hand-built one, opens the main screen, so the route from StartActivity is
        // exercised too.
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, Shadows.shadowOf(start).getNextStartedActivity());
        View card = null;
        // The home cards appear only after background loading: up to 30 one-second idles are
        // allowed for the card to exist, and a card still missing fails the assertNotNull below.
        for (int i = 0; i < 30 && card == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card = main.findViewById(contentId);
        }
        assertNotNull(card);
        card.performClick();
        // The tap is judged by the intent it started, so a card that opens a different screen
        // fails here instead of in a later, unrelated assertion.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.open(screen, next);
    }

    /** The text once it is no longer the given placeholder (the screens load in the background). */
    private static String shown(Supplier<TextView> view, String placeholder) throws Exception {
        // Each round advances the main looper one second and then sleeps 100 ms of real time so
        // background threads can post their results; 50 rounds bound the wait.
        TextView text = null;
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            text = view.get();
            // Stops once the view exists and holds non-empty text other than the placeholder; a
            // real value equal to the placeholder, such as a step count of "0", cannot be told
            // apart and simply waits out all 50 rounds.
            if (text != null && text.getText().length() > 0 && !text.getText().toString().equals(placeholder)) break;
            Thread.sleep(100);
        }
        // When the rounds run out the text is returned even if it is still the placeholder, so a
        // screen that never loads fails in the caller's assertEquals with the placeholder as the
        // actual value.
        assertNotNull(text);
        return text.getText().toString();
    }

    private static void saveRawSteps(String userId, Calendar day, int hour, int steps) {
        // Works on a clone so the caller's Calendar keeps its time for the next hour's row.
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        // Timestamp in seconds, the day string, the hour as text and the count; calories and
        // distance are 40 and 0.7 per step, so 4200 steps store 168000 and 2940, which the step
        // screen is expected to show as 168.0 and 2.94.
        RawStepsImpl.INSTANCE.saveStep(new RawDataStep(null, MAC, userId, at.getTimeInMillis() / 1000L, day(day),
                String.valueOf(hour), steps, steps * 40f, steps * 0.7f, false));
    }

    @Test
    public void stepCardOpensTheRingStepScreenWithTheDaysCountFromTheLastRisingRun() throws Exception {
        String userId = ringUser();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // the ring's running counts of the day; it restarted after 7 o'clock
        saveRawSteps(userId, today, 7, 5000);
        // The count falls from 5000 at hour 7 to 1000 at hour 8, so the last rising run is hours 8
        // and 9: the screen shows hour 9's 4200 and the hour-7 row is deleted, leaving the two
        // rows asserted at the end.
        saveRawSteps(userId, today, 8, 1000);
        saveRawSteps(userId, today, 9, 4200);

        TRingStepStatisticsActivity screen = openFromRingHome(R.id.step_content, TRingStepStatisticsActivity.class);
        // The step page is a fragment inside the statistics screen; the lambda below re-reads
        // getView each round because the fragment's view may not exist yet when polling starts.
        TRingActivityFragment page = (TRingActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(page);
        assertEquals("4200", shown(() -> page.getView() == null ? null : page.getView().findViewById(R.id.tvStepCount), "0"));
        // calorie and distance of the day's highest count: 168 kcal, 2.94 km
        assertEquals("168.0", ((TextView) page.getView().findViewById(R.id.tvDepleteCount)).getText().toString());
        assertEquals("2.94", ((TextView) page.getView().findViewById(R.id.tvMileageCount)).getText().toString());
        // the rows before the last rising run are deleted
        assertEquals(2, RawStepsImpl.INSTANCE.getStepByDate(MAC, userId, day(today)).size());
    }

    @Test
    public void anIdleHourKeepsTheDaysEarlierStepRows() throws Exception {
        String userId = ringUser();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // no steps in hour 8: the ring's running count stays at 1000
        saveRawSteps(userId, today, 7, 1000);
        // The counts 1000, 1000 and 4200 never fall, so the whole day is one rising run: 4200 is
        // still the day's count and none of the three rows is deleted.
        saveRawSteps(userId, today, 8, 1000);
        saveRawSteps(userId, today, 9, 4200);

        TRingStepStatisticsActivity screen = openFromRingHome(R.id.step_content, TRingStepStatisticsActivity.class);
        TRingActivityFragment page = (TRingActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("4200", shown(() -> page.getView() == null ? null : page.getView().findViewById(R.id.tvStepCount), "0"));
        assertEquals(3, RawStepsImpl.INSTANCE.getStepByDate(MAC, userId, day(today)).size());
    }

    /** A ring that totals its day itself (menu bit 10): after the sync at connect the step screen reads its calories and distance. */
    @Test
    public void ringDayTotalsSyncedShowOnTheStepScreen() throws Exception {
        String userId = ringUser();
        // Drops the link and zeroes the sync service's pending counter before linking, so the sync
        // awaited below is the one this link starts.
        RingSyncTest.disconnect();
        RingSyncService.Companion.getLazyInstance().pendingCount.set(0);
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x1C, (byte) 0x81});
        // One record at the ring's own clock: 4900 steps, 196 calories, distance 3. At 0.7 per
        // step 4900 would give 3430 and read 3.43, so the expected "3.00" shows that the screen
        // uses the ring's own total.
        ring.getSteps().add(new StandInRing.StepRecord(ring.getClock(), 4900, 196, 3));
        RingSyncTest.link(ring, userId);
        String today = day(Calendar.getInstance(Locale.ENGLISH));
        // Waits up to 100 rounds for the day's synced row to reach StepsImpl; the screen opens
        // only after that, so it reads the stored totals.
        for (int i = 0; i < 100 && StepsImpl.INSTANCE.getStepByDate(ring.getAddress(), userId, today) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        TRingStepStatisticsActivity screen = openFromRingHome(R.id.step_content, TRingStepStatisticsActivity.class);
        TRingActivityFragment page = (TRingActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("4900", shown(() -> page.getView() == null ? null : page.getView().findViewById(R.id.tvStepCount), "0"));
        assertEquals("196.0", ((TextView) page.getView().findViewById(R.id.tvDepleteCount)).getText().toString());
        assertEquals("3.00", ((TextView) page.getView().findViewById(R.id.tvMileageCount)).getText().toString());
    }

    @Test
    public void heartRateCardOpensTheRingHeartRateScreenWithTheDaysValues() throws Exception {
        String userId = ringUser();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        long at = today.getTimeInMillis() / 1000L;
        // Readings 20 and 10 minutes back and now: 61, 93, 77. The trailing numbers match the
        // latest, highest and lowest (77, 93, 61), and the max and min labels are expected to show
        // 93 and 61.
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, MAC, userId, String.valueOf(at), day(today),
                "[{\"hr\":61,\"currentTime\":" + (at - 1200) + "},{\"hr\":93,\"currentTime\":" + (at - 600)
                        + "},{\"hr\":77,\"currentTime\":" + at + "}]", 77, 93, 61, false));

        // the ring is not linked: its health monitor read times out, and the screen stays
        TRingHeartRateStatisticsActivity screen = openFromRingHome(R.id.hr_content, TRingHeartRateStatisticsActivity.class);
        assertEquals("93", shown(() -> screen.findViewById(R.id.tv_hr_max), "--"));
        assertEquals("61", ((TextView) screen.findViewById(R.id.tv_hr_min)).getText().toString());
    }

    private static void saveSleep(String userId, Calendar day) {
        // A night dated the given day that starts eight hours and ends one hour before the
        // Calendar's time.
        DataSleep sleep = new DataSleep();
        sleep.setMac(MAC);
        sleep.setUserId(userId);
        sleep.setDate(day(day));
        sleep.setTimestamp("1");
        sleep.setAsleepTime(day.getTimeInMillis() / 1000L - 8 * 3600);
        sleep.setWakeupTime(day.getTimeInMillis() / 1000L - 3600);
        // The screen's total is expected from these four fields, not from setTotalSleepTime's 450
        // or the items' 45 + 405, which would read 7 h 30 min.
        sleep.setSleepDeepTime(120);
        sleep.setSleepLightTime(200);
        sleep.setSleepRapidTime(90);
        sleep.setWakeupCount(15);
        sleep.setTotalSleepTime(450);
        sleep.setItems("[{\"sleepType\":1,\"duration\":45},{\"sleepType\":2,\"duration\":405}]");
        SleepImpl.INSTANCE.saveData(sleep);
    }

    @Test
    public void sleepCardOpensTheRingSleepScreenWithTheNightsTotal() throws Exception {
        String userId = ringUser();
        saveSleep(userId, Calendar.getInstance(Locale.ENGLISH));

        TRingSleepStatisticsActivity screen = openFromRingHome(R.id.sleep_content, TRingSleepStatisticsActivity.class);
        TRingSleepFragment page = (TRingSleepFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(page);
        // deep, light, REM and awake minutes: 425 = 7 h 5 min
        assertEquals("7", shown(() -> page.getView() == null ? null : page.getView().findViewById(R.id.tv_hour), "--"));
        assertEquals("5", ((TextView) page.getView().findViewById(R.id.tv_min)).getText().toString());
        // The chart becomes VISIBLE once a night is loaded; the no-record test expects it
        // INVISIBLE.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.daySleepChart).getVisibility());
    }

    @Test
    public void sleepScreenDateArrowShowsTheNightBefore() throws Exception {
        String userId = ringUser();
        Calendar yesterday = Calendar.getInstance(Locale.ENGLISH);
        yesterday.add(Calendar.DATE, -1);
        // Only yesterday's night is stored, so the page first shows "--" for today.
        saveSleep(userId, yesterday);

        TRingSleepStatisticsActivity screen = openFromRingHome(R.id.sleep_content, TRingSleepStatisticsActivity.class);
        TRingSleepFragment page = (TRingSleepFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Ten one-second idles let today's empty load settle before "--" is checked and the page
        // is moved a day back.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("--", ((TextView) page.getView().findViewById(R.id.tv_hour)).getText().toString());
        // The "last" arrow inside the date selector moves the page one day back, to the stored
        // night.
        page.getView().findViewById(R.id.view_date_select).findViewById(R.id.last).performClick();
        // No null check is needed in this lambda: the page's view already exists from the steps
        // above.
        assertEquals("7", shown(() -> page.getView().findViewById(R.id.tv_hour), "--"));
        assertEquals("5", ((TextView) page.getView().findViewById(R.id.tv_min)).getText().toString());
    }

    @Test
    public void aNightWithoutARecordShowsTheEmptySleepScreen() throws Exception {
        ringUser();
        // Opened directly rather than from the home card because only the empty state is checked;
        // the idles mixed with real sleeps give the background load time to finish and find
        // nothing.
        TRingSleepStatisticsActivity screen = Screens.open(TRingSleepStatisticsActivity.class);
        TRingSleepFragment page = (TRingSleepFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals("--", ((TextView) page.getView().findViewById(R.id.tv_hour)).getText().toString());
        // INVISIBLE, not GONE: the chart and description keep their room in the layout when there
        // is no night.
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.daySleepChart).getVisibility());
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.tvSleepDesc).getVisibility());
    }

    /** A screen opened with the plain intent its ring home card sends (those cards show once the ring reports its functions). */
    private static <T extends Activity> T openAsCard(Class<T> screen) {
        // An explicit intent with no extras, built on the application context because no launching
        // activity is involved.
        return Screens.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(Activity screen, int id) {
        // No null check: an id missing from the screen fails as a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bloodOxygenScreenShowsTheDaysReadings() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // Two readings ten minutes apart, 95 then 98; 98 is both the day's highest and the latest,
        // so the max and current labels both show it.
        BloodOxygenImpl.INSTANCE.saveData(new DataBloodOxygen(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"bo\":95,\"currentTime\":" + (now - 600) + "},{\"bo\":98,\"currentTime\":" + now + "}]", 96, 98, 95, false));

        TRingBloodOxygenStatisticsActivity screen = openAsCard(TRingBloodOxygenStatisticsActivity.class);
        assertEquals("98", shown(() -> screen.findViewById(R.id.tv_bo_max), "--"));
        assertEquals("95", text(screen, R.id.tv_bo_min));
        assertEquals("98", text(screen, R.id.tv_bo_currentvalue));
    }

    @Test
    public void bloodPressureScreenShowsTheLatestReadingAndItsGrade() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // Readings 118/76 and then 135/95; 126 and 85 match the averages 126.5 and 85.5 cut to
        // whole numbers, followed by the two systolic and two diastolic extremes; the current
        // label shows the later pair.
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"sp\":118,\"dp\":76,\"currentTime\":" + (now - 600) + "},{\"sp\":135,\"dp\":95,\"currentTime\":" + now + "}]",
                126, 85, 135, 118, 95, 76, false));

        TRingBloodPressureStatisticsActivity screen = openAsCard(TRingBloodPressureStatisticsActivity.class);
        assertEquals("135/95", shown(() -> screen.findViewById(R.id.tv_bo_currentvalue), "-- / --"));
        // systolic grade 1, diastolic grade 2: the worse decides
        assertEquals(screen.getString(R.string.bp_level_high_1), text(screen, R.id.tv_bo_max));
    }

    /** With a watch, the blood oxygen screen opens, and its realtime callback leaves BleResultHelper when it closes. */
    @Test
    public void bloodOxygenScreenOnAWatchLetsGoOfItsCallbackWhenClosed() throws Exception {
        StatisticsTest.login();
        // 0 sets the app to a watch, so the screen registers its callbacks with BleResultHelper.
        AppUtils.getSharedInstance().setRingDevice(0);
        TRingBloodOxygenStatisticsActivity screen = openAsCard(TRingBloodOxygenStatisticsActivity.class);
        // The presenter's value gives the response type the screen listens under; the two
        // assertions check that it is registered while the screen is open and gone once it closes.
        ResponseType realtime = (ResponseType) screen.getPresenter().realtimeCallback.getValue();
        assertTrue(BleResultHelper.getInstance().hasCallbackOfType(realtime));
        // Closed here rather than in the teardown so the removal can be checked inside this test.
        Screens.closeAll();
        assertFalse(BleResultHelper.getInstance().hasCallbackOfType(realtime));
    }

    /** With a watch, the blood pressure screen's sync callback leaves BleResultHelper when it closes. */
    @Test
    public void bloodPressureScreenOnAWatchLetsGoOfItsCallbackWhenClosed() throws Exception {
        StatisticsTest.login();
        AppUtils.getSharedInstance().setRingDevice(0);
        TRingBloodPressureStatisticsActivity screen = openAsCard(TRingBloodPressureStatisticsActivity.class);
        // The same check as the blood oxygen test, on the callback the blood pressure presenter
        // holds for sync.
        ResponseType sync = (ResponseType) screen.getPresenter().componentLazy.getValue();
        assertTrue(BleResultHelper.getInstance().hasCallbackOfType(sync));
        Screens.closeAll();
        assertFalse(BleResultHelper.getInstance().hasCallbackOfType(sync));
    }

    @Test
    public void stressScreenShowsTheDaysReadings() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // 30, 50 and then 40: the max and min labels show 50 and 30, and the current label the
        // latest, 40.
        PressureImpl.INSTANCE.saveData(new DataPressure(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"pressure\":30,\"currentTime\":" + (now - 1200) + "},{\"pressure\":50,\"currentTime\":" + (now - 600)
                        + "},{\"pressure\":40,\"currentTime\":" + now + "}]", 40, 50, 30, false));

        TRingStressStatisticsActivity screen = openAsCard(TRingStressStatisticsActivity.class);
        assertEquals("50", shown(() -> screen.findViewById(R.id.tv_hr_max), "--"));
        assertEquals("30", text(screen, R.id.tv_hr_min));
        assertEquals("40", text(screen, R.id.tv_hr_currentvalue));
    }

    @Test
    public void hrvCardOpensTheHeartRateScreenOnTheDaysHrv() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // The 0 reading sits between 42 and 58; the min label is expected to show 42, not 0.
        HrvImpl.INSTANCE.saveData(new DataHeartHrv(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"hr\":42,\"currentTime\":" + (now - 600) + "},{\"hr\":0,\"currentTime\":" + (now - 300)
                        + "},{\"hr\":58,\"currentTime\":" + now + "}]", 50, 58, 42, false));

        // the HRV card sends heartType 1 to the heart-rate screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TRingHeartRateStatisticsActivity.class);
        // Without this extra the same screen measures heart rate, as the watch test below opens
        // it.
        intent.putExtra("heartType", 1);
        TRingHeartRateStatisticsActivity screen = Screens.open(TRingHeartRateStatisticsActivity.class, intent);
        assertEquals("58", shown(() -> screen.findViewById(R.id.tv_hr_max), "--"));
        assertEquals("42", text(screen, R.id.tv_hr_min));
        // the latest reading above zero
        assertEquals("58", text(screen, R.id.tv_hr_currentvalue));
        // The "ms" unit shows the screen took the HRV path.
        assertEquals("ms", text(screen, R.id.tv_hr_unit));
    }

    @Test
    public void temperatureScreenShowsTheDaysReadings() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // Three readings, the middle one 0.0; the min label is expected to show 36.4, not 0.0.
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"temp\":36.4,\"currentTime\":" + (now - 1200) + "},{\"temp\":0.0,\"currentTime\":" + (now - 600)
                        + "},{\"temp\":37.0,\"currentTime\":" + now + "}]", 36.7f, 37.0f, 36.4f, false));

        TRingTempStatisticsActivity screen = openAsCard(TRingTempStatisticsActivity.class);
        // Formatting the expected text with the default locale, as String.format does, keeps the
        // check independent of the decimal separator.
        assertEquals(String.format("%.1f", 37.0f), shown(() -> screen.findViewById(R.id.tv_max_temp), "--"));
        assertEquals(String.format("%.1f", 36.4f), text(screen, R.id.tv_min_temp));
        // A user whose temperature unit was left unset sees the Celsius sign.
        assertEquals("\u2103", text(screen, R.id.tv_temp_unit));
        // a reading of 0 is left off the chart
        LineChart chart = screen.findViewById(R.id.chart1);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void temperatureScreenShowsAFahrenheitUserTheDayConvertedOnce() throws Exception {
        String userId = ringUser();
        User user = AppUtils.getSharedInstance().getLoggedUser();
        // Unit 1 is saved before the screen opens, so the screen reads the stored user with
        // Fahrenheit set.
        user.setTempUnit(1);
        AppUtils.getSharedInstance().saveUserInfo(user);
        long now = System.currentTimeMillis() / 1000L;
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"temp\":36.4,\"currentTime\":" + (now - 600) + "},{\"temp\":37.0,\"currentTime\":" + now + "}]",
                36.7f, 37.0f, 36.4f, false));

        TRingTempStatisticsActivity screen = openAsCard(TRingTempStatisticsActivity.class);
        // C * 9 / 5 + 32
        assertEquals(String.format("%.1f", 98.6f), shown(() -> screen.findViewById(R.id.tv_max_temp), "--"));
        // 36.4 × 9 / 5 + 32 = 97.52; converting the already converted 98.6 once more would give
        // 209.48, so a double conversion shows at once.
        assertEquals(String.format("%.1f", 97.52f), text(screen, R.id.tv_min_temp));
        assertEquals("\u2109", text(screen, R.id.tv_temp_unit));
    }

    /** The Temperature monitoring row opens the temperature monitor with monitoring off, and again once it is switched on there. */
    @Test
    public void temperatureMonitorRowOpensTheMonitorOffAndOn() throws Exception {
        // Linked before any screen opens so the temperature screen and the monitor see the ring's
        // menu.
        StandInRing ring = new StandInRing();
        // the default menu, and temperature monitoring (byte 6, bit 1)
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x02});
        // ringUser runs as the argument, so the login happens before the link.
        app.sync.RingSyncTest.link(ring, ringUser());
        // Pass 0 expects monitoring off and switches it on in the monitor; pass 1 opens both
        // screens again and expects it on, which shows the setting was stored.
        for (int i = 0; i < 2; i++) {
            TRingTempStatisticsActivity screen = openAsCard(TRingTempStatisticsActivity.class);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(i == 1, ((CompoundButton) screen.findViewById(R.id.scTempBtn)).isChecked());
            Finger.tap(((ViewGroup) screen.findViewById(R.id.rlTempMonitor)).getChildAt(0));
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(BtWatcherActivity.class.getName(), next.getComponent().getClassName());
            // Built from the intent the temperature row started and run through setup, so the
            // monitor gets exactly what the row sent.
            ActivityController<BtWatcherActivity> monitor = Robolectric.buildActivity(BtWatcherActivity.class, next).setup();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            ActionItemView open = monitor.get().findViewById(R.id.washHandAv);
            assertEquals(i == 1, open.getItemOpen());
            // switched on and saved, the screen closes
            if (i == 0) open.findViewById(R.id.scBtn).performClick();
            // The right icon saves; the monitor finishes only after the save goes through, so real
            // sleeps are mixed with looper idles for up to 50 rounds.
            monitor.get().findViewById(R.id.icRight).performClick();
            for (int t = 0; t < 50 && !monitor.get().isFinishing(); t++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertTrue(monitor.get().isFinishing());
            // Taken down by hand because it was built with Robolectric directly rather than
            // through Screens.
            monitor.pause().stop().destroy();
        }
    }

    @Test
    public void bloodSugarCardOpensTheDaysReadings() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // 5.2 and then 6.8; the large count label and the max label both show the latest, 6.8.
        BloodSugarImpl.INSTANCE.saveData(new DataBloodSugar(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"sugar\":5.2,\"currentTime\":" + (now - 600) + "},{\"sugar\":6.8,\"currentTime\":" + now + "}]",
                6.0f, 6.8f, 5.2f, false));

        TRingBloodSugarStatisticsActivity screen = openAsCard(TRingBloodSugarStatisticsActivity.class);
        assertEquals(String.format("%.1f", 6.8f), shown(() -> screen.findViewById(R.id.tv_count), "--"));
        assertEquals(String.format("%.1f", 5.2f), text(screen, R.id.tvMinNum));
        assertEquals(String.format("%.1f", 6.8f), text(screen, R.id.tvMaxNum));
    }

    /** With a watch and no ring, the blood sugar screen's start and then its stop reach the watch, each with its state. */
    @Test
    public void bloodSugarStartAndStopReachAWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        try {
            // Links the StandInWatch; no ring is linked.
            WatchRemindersTest.startWithWatch(watch);
            TRingBloodSugarStatisticsActivity screen = Screens.open(TRingBloodSugarStatisticsActivity.class);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // The first tap starts a measurement; the second tap on the same button stops it.
            screen.findViewById(R.id.tv_start_test).performClick();
            screen.findViewById(R.id.tv_start_test).performClick();
            // the queue writes each once the one before it has timed out unanswered (5 s)
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            List<String> sent = new ArrayList<>();
            // Arrays.toString gives each write content-based equality, which indexOf and contains
            // need, since byte[] equals compares identity.
            for (byte[] data : watch.getQueueWrites()) sent.add(Arrays.toString(data));
            // health control: 6, 9, 0, blood sugar (16), 5, then 1 to start or 0 to stop
            int start = sent.indexOf(Arrays.toString(new byte[]{6, 9, 0, 16, 5, 1}));
            // The stop is searched only after the start, so a stop written before the start would
            // not pass.
            assertTrue(start >= 0);
            assertTrue(sent.subList(start, sent.size()).contains(Arrays.toString(new byte[]{6, 9, 0, 16, 5, 0})));
        } finally {
            // Unlinked in finally so that a failed assertion still leaves no watch linked.
            WatchShadowLink.INSTANCE.unlink();
        }
    }

    /** What the watch was sent through the command queue, each write as text. */
    private static List<String> queueWrites(StandInWatch watch) {
        // Text form for the same reason as in the blood sugar test: indexOf and contains then
        // compare contents.
        List<String> sent = new ArrayList<>();
        for (byte[] data : watch.getQueueWrites()) sent.add(Arrays.toString(data));
        return sent;
    }

    /** With a watch and no ring, the stress screen's start and then its stop reach the watch, each with its state. */
    @Test
    public void stressStartAndStopReachAWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        try {
            WatchRemindersTest.startWithWatch(watch);
            TRingStressStatisticsActivity screen = Screens.open(TRingStressStatisticsActivity.class);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            screen.findViewById(R.id.tv_start_test).performClick();
            screen.findViewById(R.id.tv_start_test).performClick();
            // Thirty seconds covers two writes with a 5 s unanswered wait each, with room to
            // spare.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            List<String> sent = queueWrites(watch);
            // health control: 6, 9, 0, stress (13), 5, then 1 to start or 0 to stop
            int start = sent.indexOf(Arrays.toString(new byte[]{6, 9, 0, 13, 5, 1}));
            assertTrue(start >= 0);
            assertTrue(sent.subList(start, sent.size()).contains(Arrays.toString(new byte[]{6, 9, 0, 13, 5, 0})));
        } finally {
            WatchShadowLink.INSTANCE.unlink();
        }
    }

    /** With a watch and no ring, the heart rate screen's start and stop, and its HRV start, reach the watch with their type and state. */
    @Test
    public void heartRateAndHrvMeasurementsReachAWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        try {
            WatchRemindersTest.startWithWatch(watch);
            TRingHeartRateStatisticsActivity heartRate = Screens.open(TRingHeartRateStatisticsActivity.class);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            heartRate.findViewById(R.id.tv_start_test).performClick();
            heartRate.findViewById(R.id.tv_start_test).performClick();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TRingHeartRateStatisticsActivity.class);
            intent.putExtra("heartType", 1);
            // Opened while the heart rate screen stays open; its single tap only starts an HRV
            // measurement.
            TRingHeartRateStatisticsActivity hrv = Screens.open(TRingHeartRateStatisticsActivity.class, intent);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            hrv.findViewById(R.id.tv_start_test).performClick();
            // Forty seconds for three queued writes, each possibly waiting 5 s.
            ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
            List<String> sent = queueWrites(watch);
            // health control: 6, 9, 0, heart rate (3) or HRV (10), 5, then 1 to start or 0 to stop
            int start = sent.indexOf(Arrays.toString(new byte[]{6, 9, 0, 3, 5, 1}));
            assertTrue(start >= 0);
            assertTrue(sent.subList(start, sent.size()).contains(Arrays.toString(new byte[]{6, 9, 0, 3, 5, 0})));
            // Only the HRV start is checked, anywhere in the list, as no stop is sent for it.
            assertTrue(sent.contains(Arrays.toString(new byte[]{6, 9, 0, 10, 5, 1})));
        } finally {
            WatchShadowLink.INSTANCE.unlink();
        }
    }

    @Test
    public void prayerCountCardOpensTheDaysCounts() throws Exception {
        String userId = ringUser();
        long now = System.currentTimeMillis() / 1000L;
        // Counts at hours 5 and 12; 99 is their sum and is what the total label shows.
        MuslimCountImpl.INSTANCE.saveData(new DataMuslimCount(null, MAC, userId, String.valueOf(now), day(Calendar.getInstance()),
                "[{\"hourIndex\":5,\"count\":33},{\"hourIndex\":12,\"count\":66}]", 49, 66, 33, 99, false));

        TRingMuslinStatisticsActivity screen = openAsCard(TRingMuslinStatisticsActivity.class);
        assertEquals("99", shown(() -> screen.findViewById(R.id.tvStepNum), "0"));
        BarChart chart = screen.findViewById(R.id.chart);
        // The data set's second entry carries 66, the hour-12 count; a delta of 0 demands an exact
        // match.
        assertEquals(66f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
    }

    /**
     * A ring that totals its day but has no steps today answers the day's header with zero totals:
     * the sync at connect and a pull on the home end ("Sync complete"), and the step card tells of
     * no data (the app keeps a day's answer only when it holds items).
     */
    @Test
    public void ringDayWithNoStepsSyncsToTheEnd() throws Exception {
        String userId = ringUser();
        // The same reset as in the synced totals test, so the sync awaited below starts from this
        // link.
        RingSyncTest.disconnect();
        RingSyncService.Companion.getLazyInstance().pendingCount.set(0);
        StandInRing ring = new StandInRing();
        // No step records are added, so the ring answers the day with zero totals.
        ring.setFunctionMenu(new byte[]{0x07, 0x1C, (byte) 0x81}); // the day's totals (bit 10)
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, Shadows.shadowOf(start).getNextStartedActivity());
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        // Waits up to 100 rounds until neither the service nor the session reports a sync in
        // progress, so the pull below starts its own sync instead of meeting the one from connect.
        for (int i = 0; i < 100 && (sync.syncActive || DeviceSyncSession.syncing); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Clearing the toasts makes the loop below wait for this pull's toast only.
        ShadowToast.reset();
        // Drags the home list by 0 and 300 to start a pull.
        Finger.drag(main.findViewById(R.id.homeDataList), 0, 300);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(main.getString(R.string.str_sync_success), ShadowToast.getTextOfLatestToast());
        // "--" on the step progress and the no-data text show the zero-total day was not kept as
        // the day's steps.
        assertEquals("--", ((HalfCircle) main.findViewById(R.id.step_progress)).text);
        assertEquals(main.getString(R.string.str_no_data), ((TextView) main.findViewById(R.id.tv_desc)).getText().toString());
    }
}
