package com.example.test.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.database.db.SportImpl;
import com.example.database.table.DataSport;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.Finger;
import com.example.test.R;
import com.example.test.ScreensVisibleTest;
import com.example.test.XXApplication;
import com.example.test.service.SportService;
import com.example.test.ui.sport.activity.SportCountDownActivity;
import com.example.test.ui.sport.activity.SportDetailActivity;
import com.example.test.ui.sport.activity.SportMapActivity;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import com.example.test.ui.sport.activity.SportNewMapActivity;
import com.example.test.ui.sport.activity.SportRecordActivity;
import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.example.test.ui.sport.model.SportRecordModel;
import com.example.test.MainActivity;
import com.example.test.ui.device.activity.WatchRemindersTest;
import app.device2.SportFragment;
import app.main.pager.MainPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import sport.SportTypeFragment;
import com.example.test.utils.UserSettingsStore;
import com.example.test.utils.AppUtils;
import com.example.test.utils.MultiPurposeHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callback2.SportTaskFunction;
import app.sync.DeviceConnectService;
import app.sync.SportService2;
import sport.SportDetailBean;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * Sport: pick a type, count down, track a run on the phone (step sensor and location fixes), stop
 * it, and review the saved record.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final double LAT = 22.5400;
    private static final double LNG = 113.9300;
    /** About 16.7 m of latitude. */
    private static final double STEP = 0.00015;

    private Application app;
    /** The tracking screen a test started; closing it resets the app-wide tracker. */
    private Run current;

    @Before
    public void loggedInWithBoundDevice() {
        app = RuntimeEnvironment.getApplication();
        UserSettingsStore store = AppUtils.getSharedInstance();
        // the user has accepted the first-launch agreement, which opens the database
        store.saveValue(true, "is_init_launcher");
        ((XXApplication) app).initialize();
        User user = new User();
        user.setUserId("s1");
        user.setHeight(170.0);
        user.setWeight(60.0);
        user.setMeterUnit(0);
        store.saveValue(user, "user_info_logged");
        // a device bound by an earlier session is unbound, so the link service takes this one
        DeviceConnectService.getInstance().clearBindInfo();
        Devices bound = new Devices();
        bound.setUserId("s1");
        bound.setMacAddress(MAC);
        store.saveBoundDevice(bound);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION",
                "android.permission.BODY_SENSORS", "android.permission.ACCESS_BACKGROUND_LOCATION");
    }

    @After
    public void closeTrackingScreen() {
        if (current != null) {
            current.controller.pause().stop().destroy();
        }
    }

    @Test
    public void outdoorRunPickedOnSportTabCountsDownThenStartsTracking() throws Exception {
        // a signed-in user, as the server knows them: a session without a token is ended by the
        // server's first answer, which can come before the page's load reads the user
        String user = com.example.test.StatisticsTest.login();
        String mac = UserSettingsStore.getInstance().getBoundDevice().getMacAddress();
        SportDetailBean earlier = new SportDetailBean();
        earlier.setTimestamp(System.currentTimeMillis() / 1000);
        earlier.setSportType(5);
        earlier.setDistance(1500.0);
        earlier.setCalories(75.0);
        new SportTaskFunction(11).invoke(earlier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabSport).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SportFragment sport = (SportFragment) main.mainPagerAdapter.getItem(1);
        // the sport tab's first page is running, outdoors unless the switch says indoors
        ViewPager pages = sport.getView().findViewById(R.id.pager);
        SportTypeFragment running = (SportTypeFragment) ((MainPagerAdapter) pages.getAdapter()).getItem(0);
        assertEquals(5, running.getSelectedType());
        // the page shows the outdoor runs' total distance in km
        assertShowsTotal(running, 5, user, mac);
        running.getView().findViewById(R.id.tv_start).performClick();
        ShadowLooper.idleMainLooper();
        Intent countDown = shadowOf(main).getNextStartedActivity();
        assertEquals(SportCountDownActivity.class.getName(), countDown.getComponent().getClassName());
        assertEquals(5, countDown.getIntExtra("sport_type", -1));

        SportCountDownActivity screen = Robolectric.buildActivity(SportCountDownActivity.class, countDown).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("GO", ((TextView) screen.findViewById(R.id.tvCountDown)).getText().toString());
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(5, tracking.getIntExtra("sport_type", -1));
        assertTrue(screen.isFinishing());

        // the walking page starts a walk (type 7), as the tracking screen and the record list name it
        SportTypeFragment walking = (SportTypeFragment) ((MainPagerAdapter) pages.getAdapter()).getItem(1);
        walking.getView().findViewById(R.id.tv_start).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("sport_type", -1));
    }

    @Test
    public void walkingAndCyclingPagesShowTheirTotalsWhenOpenedAndAfterAWorkout() throws Exception {
        String user = com.example.test.StatisticsTest.login(); // a signed-in user, as the server knows them
        String mac = UserSettingsStore.getInstance().getBoundDevice().getMacAddress();
        saveWorkout(7, 396.7);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tabSport).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SportFragment sport = (SportFragment) controller.get().mainPagerAdapter.getItem(1);
        MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) sport.getView().findViewById(R.id.pager)).getAdapter();
        assertShowsTotal((SportTypeFragment) pages.getItem(1), 7, user, mac);
        // a ride tracked on the phone: its screen covers the main one, saves the ride and closes
        controller.pause().stop();
        saveWorkout(2, 566.67);
        controller.restart().resume();
        assertShowsTotal((SportTypeFragment) pages.getItem(2), 2, user, mac);
    }

    /** The tracking screen's save of a sport of this type and distance (m). */
    private static void saveWorkout(int type, double metres) {
        SportDetailBean bean = new SportDetailBean();
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setSportType(type);
        bean.setDistance(metres);
        bean.setCalories(20.0);
        new SportTaskFunction(11).invoke(bean);
    }

    /** The page shows the total distance of the saved sports of its type, in km, cut to two decimals. */
    private static void assertShowsTotal(SportTypeFragment page, int type, String user, String mac) throws InterruptedException {
        double metres = 0;
        for (DataSport row : SportImpl.INSTANCE.getSportByType(user, type, mac)) {
            metres += Double.parseDouble(row.getTotalDistances());
        }
        assertTrue(metres > 0);
        String total = String.format("%.2f", ((int) ((float) (metres / 1000) * 100)) / 100f);
        TextView shown = page.getView().findViewById(R.id.tvTotalDistance);
        for (int i = 0; i < 50 && !total.contentEquals(shown.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(total, shown.getText().toString());
    }

    @Test
    public void outdoorRunIsTrackedAndSavedWhenStopped() throws Exception {
        Run run = startRun();
        // the map button opens the live map, which follows the same tracker
        run.screen.findViewById(R.id.tvMap).performClick();
        Intent openMap = shadowOf(run.screen).getNextStartedActivity();
        assertEquals(SportMapActivity.class.getName(), openMap.getComponent().getClassName());
        SportMapActivity map = Robolectric.buildActivity(SportMapActivity.class, openMap).setup().get();
        // the first fix is dropped and the next starts a 10 s warm-up (timed by the wall clock);
        // then a jump faster than 20 m/s is left out of the route
        run.fix(0);
        run.fix(1);
        Thread.sleep(10_100);
        run.fix(2);
        run.fix(3);
        run.fix(30);
        run.fix(4);
        assertEquals(3, SportService2.Companion.getInstance().getLocationPoints().size());
        // the figures are shown on the tracker's next one-second tick
        run.steps(400);
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        // distance is steps times the stride of a 170 cm user (170 / 300 m)
        double meters = 400 * (170 / 300.0);
        assertEquals("0.22", ((TextView) run.screen.findViewById(R.id.distanceTv)).getText().toString());
        assertNotNull(find(map.getWindow().getDecorView(), "0.23"));

        run.stop();
        DataSport saved = awaitSaved(run.before);
        assertNotNull("a sport longer than 200 m is saved", saved);
        assertEquals(meters, Double.parseDouble(saved.getTotalDistances()), 0.01);
        assertEquals(5, (int) saved.getSportType());
        assertEquals("400", saved.getTotalSteps());
        com.google.gson.JsonArray route = com.google.gson.JsonParser.parseString(saved.getLatLng()).getAsJsonArray();
        assertEquals(3, route.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(LAT + (i + 2) * STEP, route.get(i).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
        }
    }

    /** The live map keeps the screen on while it shows, and lets it go off when left. */
    @Test
    public void mapHoldsTheScreenOnOnlyWhileShown() {
        ActivityController<SportMapActivity> map = Robolectric.buildActivity(SportMapActivity.class).setup();
        PowerManager.WakeLock lock = MultiPurposeHolder.getScreenLockHolder().wakeLock;
        assertTrue(lock.isHeld());
        map.pause();
        assertFalse(lock.isHeld());
        map.resume();
        assertTrue(lock.isHeld());
        map.pause().stop().destroy();
    }

    /** The ring workout's live map does the same. */
    @Test
    public void ringWorkoutMapHoldsTheScreenOnOnlyWhileShown() {
        ActivityController<SportNewMapActivity> map = Robolectric.buildActivity(SportNewMapActivity.class).setup();
        PowerManager.WakeLock lock = MultiPurposeHolder.getScreenLockHolder().wakeLock;
        assertTrue(lock.isHeld());
        map.pause();
        assertFalse(lock.isHeld());
        map.resume();
        assertTrue(lock.isHeld());
        map.pause().stop().destroy();
    }

    /** The workout notification shows the distance and the calories. */
    @Test
    public void workoutNotificationShowsDistanceAndCalories() {
        SportService service = Robolectric.buildService(SportService.class).create().startCommand(0, 1).get();
        service.onSportUpdate(0, 123.4, 2500.0, 0, 0);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(223);
        assertEquals("2.50" + app.getString(R.string.str_km) + "  123.40KCAL",
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void sportOfTwoHundredMetresOrLessIsNotSaved() throws Exception {
        Run run = startRun();
        run.steps(300); // 170 m
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        run.stop();
        assertTrue(run.screen.isFinishing());
        assertEquals(null, awaitSaved(run.before));
    }

    @Test
    public void savedSportShowsInRecordListAndDetail() throws Exception {
        SportDetailBean bean = new SportDetailBean();
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setSportType(5);
        bean.setDistance(1500.0);
        bean.setTotalTime(600L);
        bean.setTotalSteps(2000L);
        bean.setCalories(75.0);
        java.util.ArrayList<com.amap.api.maps.model.LatLng> route = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            route.add(new com.amap.api.maps.model.LatLng(LAT + i * STEP, LNG));
        }
        bean.setLatLngs(route);
        // the tracking screen's save
        long id = (Long) new SportTaskFunction(11).invoke(bean);

        SportRecordActivity list = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        List<SportRecordModel> items = list.getItemList();
        for (int i = 0; i < 50 && items.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        SportRecordModel record = items.get(items.size() - 1);
        assertEquals(id, (long) record.getDetailBean().getId());
        assertEquals(1500.0, record.getDetailBean().getDistance(), 0.001);
        ShadowLooper.idleMainLooper();
        View row = find(list.findViewById(R.id.sportList), "00:10:00");
        assertNotNull("the row shows the sport's time", row);
        Finger.tap(row);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(id, open.getLongExtra("sport_id", 0));
        SportRecordDetailActivity detail = Robolectric.buildActivity(SportRecordDetailActivity.class, open).setup().get();
        for (int i = 0; i < 50 && detail.sportDetail == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(detail.sportDetail);
        assertEquals("1.50", ((TextView) detail.findViewById(R.id.distanceTv)).getText().toString());
        // average pace: 600 s over 1.5 km is 400 s per km
        assertEquals("6'40''", ((TextView) detail.findViewById(R.id.avgPace)).getText().toString());
        assertEquals(3, detail.sportDetail.getLatLngs().size());
        // every figure, the heart-rate chart's too, shows in the window below the chart
        ScreensVisibleTest.assertShown(detail.getWindow().getDecorView(), R.id.distanceTv, R.id.totalTimeTv, R.id.caloriesTv,
                R.id.stepsTv, R.id.avgPace, R.id.maxPace, R.id.minPace, R.id.avgHr, R.id.maxHr, R.id.minHr,
                R.id.avgStep, R.id.maxStep, R.id.minStep);
    }

    /** A watch's workout screen tells the watch it is entered (1) once it shows, and left (0) when it stops. */
    @Test
    public void watchWorkoutScreenSendsItsEnterAndExitStatus() throws Exception {
        StandInWatch watch = new StandInWatch();
        try {
            WatchRemindersTest.startWithWatch(watch);
            ActivityController<SportNewDetailJLActivity> run = Robolectric.buildActivity(SportNewDetailJLActivity.class,
                    new Intent().putExtra("sport_type", 5)).setup();
            Thread.sleep(1500); // the screen sends its status a second after it starts
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            run.pause().stop();
            // the queue writes each once the one before it has timed out unanswered (5 s)
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            run.destroy();
            List<String> sent = new ArrayList<>();
            for (byte[] data : watch.getQueueWrites()) sent.add(Arrays.toString(data));
            // workout status: 2, 116, 0, then the status
            int entered = sent.indexOf(Arrays.toString(new byte[]{2, 116, 0, 1}));
            assertTrue(entered >= 0);
            assertTrue(sent.subList(entered, sent.size()).contains(Arrays.toString(new byte[]{2, 116, 0, 0})));
        } finally {
            WatchShadowLink.INSTANCE.unlink();
        }
    }

    @Test
    public void deletingAnUploadedRecordDoesNotHoldTheScreenUntilTheServerAnswers() throws Exception {
        String user = com.example.test.StatisticsTest.login(); // a signed-in user, as the server knows them
        String mac = UserSettingsStore.getInstance().getBoundDevice().getMacAddress();
        SportDetailBean bean = new SportDetailBean();
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setSportType(5);
        bean.setDistance(1500.0);
        bean.setTotalTime(600L);
        bean.setTotalSteps(2000L);
        bean.setCalories(75.0);
        long id = (Long) new SportTaskFunction(11).invoke(bean);
        // the record was uploaded, so its delete goes through the server
        DataSport row = SportImpl.INSTANCE.getData(user, id, mac);
        row.setIsUpdate(true);
        SportImpl.INSTANCE.saveData(row);
        SportRecordActivity list = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        List<SportRecordModel> items = list.getItemList();
        for (int i = 0; i < 50 && items.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                list.setSelectedPosition(i);
            }
        }
        // the server is busy until the confirm has returned, or for 5 s
        server.AppServer appServer = server.AppServer.start(0);
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch confirmed = new java.util.concurrent.CountDownLatch(1);
        boolean[] answeredFirst = new boolean[1];
        Thread busy = new Thread(() -> {
            synchronized (appServer) {
                held.countDown();
                try {
                    answeredFirst[0] = !confirmed.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        busy.start();
        held.await();
        new app.adapter3.MultiAdapter(list, 5).onConfirm();
        confirmed.countDown();
        busy.join();
        assertFalse("the confirm waited on the main thread for the server", answeredFirst[0]);
        // the server's answer still removes the record
        for (int i = 0; i < 50 && SportImpl.INSTANCE.getData(user, id, mac) != null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(null, SportImpl.INSTANCE.getData(user, id, mac));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The records saved so far, by id and time (other tests' screens may remove rows meanwhile). */
    private static java.util.Set<String> savedKeys() {
        java.util.Set<String> keys = new java.util.HashSet<>();
        List<DataSport> all = SportImpl.INSTANCE.getAllData("s1", MAC);
        if (all != null) {
            for (DataSport row : all) {
                keys.add(row.getId() + "@" + row.getTimestamp());
            }
        }
        return keys;
    }

    /** The newest record that is not among {@code before}, once one is saved, else null. */
    private static DataSport awaitSaved(java.util.Set<String> before) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            List<DataSport> all = SportImpl.INSTANCE.getAllData("s1", MAC);
            DataSport newest = null;
            if (all != null) {
                for (DataSport row : all) {
                    if (!before.contains(row.getId() + "@" + row.getTimestamp())
                            && (newest == null || row.getId() > newest.getId())) {
                        newest = row;
                    }
                }
            }
            if (newest != null) {
                return newest;
            }
        }
        return null;
    }

    /** The phone has a step detector and GPS; the tracking screen for an outdoor run starts. */
    private Run startRun() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        Run run = new Run();
        run.before = savedKeys();
        run.sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        run.detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(run.sensors).addSensor(run.detector);
        run.locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(run.locations).setLocationEnabled(true);
        shadowOf(run.locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, SportDetailActivity.class).putExtra("sport_type", 5);
        run.controller = Robolectric.buildActivity(SportDetailActivity.class, intent).setup();
        run.screen = run.controller.get();
        current = run;
        assertFalse(run.screen.isFinishing());
        return run;
    }

    private static final class Run {
        ActivityController<SportDetailActivity> controller;
        SportDetailActivity screen;
        SensorManager sensors;
        Sensor detector;
        LocationManager locations;
        java.util.Set<String> before;

        /** A GPS fix, two seconds after the last (the tracker asks for one every 1.5 s). */
        void fix(int northSteps) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(LAT + northSteps * STEP);
            location.setLongitude(LNG);
            location.setAccuracy(5f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
            ShadowLooper.idleMainLooper();
        }

        void steps(int count) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(detector).setValues(new float[] {count})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }

        /** Holds the stop button until the finish dialog shows, then confirms it. */
        void stop() {
            View hold = screen.findViewById(R.id.progressViewCancel);
            long now = SystemClock.uptimeMillis();
            hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tvSure).performClick();
            ShadowLooper.idleMainLooper();
        }
    }
}
