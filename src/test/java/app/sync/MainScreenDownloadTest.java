/*
 * Checks that step days and workouts held by the server end up in the local database after a
 * server download. Each test first posts JSON to the server through StepsUploadRequest's API. It
 * then starts the download, either by running the start screen into the ring main screen or by
 * calling startDownload(true) on the SyncServerService singleton. Finally it polls until StepsImpl
 * or SportImpl returns the row. The singleton's downloading flag outlives a test, so the tests and
 * the @After method set it to false. Otherwise a later download would find it still set.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.network.request.StepsUploadRequest;

import com.example.blesdk.bean.sync.ImperialPaceItemBean;
import com.example.database.db.SportImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataSport;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.h6_2;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.sport2.ImperialPaceListType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The ring main screen starts the server download: a step day the server holds lands in the database. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDownloadTest {

    /**
     * The database lookups key on this address, and it also goes into every uploaded JSON as
     * deviceId. If the two differ, the row never appears and the polling loops run to their limit.
     * It differs from ServerSyncTest's address, so the two tests' rows stay apart.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:09";

    @After
    public void closeScreens() {
        Screens.closeAll();
        // replies still on their way went with this test's main thread
        com.example.test.service.SyncServerService.getInstance().setDownloading(false);
    }

    @Test
    public void ringMainScreenDownloadsServerDays() throws Exception {
        // login returns the user id that the downloaded rows are stored under, which the queries
        // below need.
        String userId = StatisticsTest.login();
        UserSettingsStore store = AppUtils.getSharedInstance();
        Devices device = new Devices();
        device.setMacAddress(MAC);
        // The assertion below expects the start screen to open TMainRingActivity, so a bound
        // device and the ring flag are stored before the app starts.
        store.saveBoundDevice(device);
        store.setRingDevice(1);

        // the app starts: the start screen reads the stored token and opens the ring main screen
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Advances the paused main looper by three seconds so the start screen's posted work has
        // run before the started intent is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric only records this intent without launching it. The test builds the main
        // screen from it below, so the screen gets the same extras.
        Intent next = Shadows.shadowOf(start.get()).getNextStartedActivity();
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());

        // the server holds a day sent from elsewhere, three days back
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.add(Calendar.DATE, -3);
        // The day is kept as yyyyMMdd, the form getStepByDate is queried with below.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
        // The date field is computed from that day with the same h6_2 expression that
        // ServerSyncTest expects as an uploaded day's server date. The single details entry (index
        // 11) holds all 640 steps, so the day's total is 640.
        String json = "[{\"deviceId\":\"" + MAC + "\",\"date\":\"" + (h6_2.a(day) + h6_2.d() / 1000)
                + "\",\"step\":640,\"cal\":25,\"distance\":450,\"details\":[{\"index\":11,\"step\":640,\"cal\":25,\"distance\":450}]}]";
        // The reply is ignored; only the server's copy of the day matters here.
        StepsUploadRequest.instance.getApi().uploadSteps(RequestBody.create(json, MediaType.parse("application/json")))
                .subscribe(reply -> { });
        // a download an earlier test's screen left unfinished (its replies went with that test) is over
        com.example.test.service.SyncServerService.getInstance().setDownloading(false);

        // as the system does: the start screen pauses, then the main screen is created, and the
        // download it starts goes out before it is on screen
        start.pause();
        ActivityController<TMainRingActivity> main = Robolectric.buildActivity(TMainRingActivity.class, next).create();
        // Waits until the download has begun: up to 100 rounds of 100 ms looper time plus 20 ms
        // real sleep, about 2 s in real time. If the flag never turns true, the loop just ends and
        // the test fails at the assertNotNull below.
        for (int i = 0; i < 100 && !com.example.test.service.SyncServerService.getInstance().getDownloading(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Idling the looper moves only simulated time, so this real half-second lets the
        // download's background work go on before the screen starts.
        Thread.sleep(500);
        // The main screen resumes before the start screen stops and is destroyed, in the same
        // order the system uses.
        main.start().resume();
        start.stop().destroy();
        // Up to 100 rounds of 100 ms looper time and 100 ms real sleep, about 10 s in all. The
        // loop ends as soon as the day's row exists.
        for (int i = 0; i < 100 && StepsImpl.INSTANCE.getStepByDate(MAC, userId, day) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        DataStep down = StepsImpl.INSTANCE.getStepByDate(MAC, userId, day);
        assertNotNull(down);
        assertEquals(640, down.getTotalStep());
        // getIsUpdate true means the downloaded day is stored as already on the server.
        assertTrue(down.getIsUpdate());
        // the download runs through every kind and ends, so a later one may start
        for (int i = 0; i < 100 && com.example.test.service.SyncServerService.getInstance().getDownloading(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertFalse(com.example.test.service.SyncServerService.getInstance().getDownloading());
        // Tearing the screen down through pause, stop and destroy keeps it from reacting to later
        // tests.
        main.pause().stop().destroy();
    }

    /** With the sport switch off the download ends after breathing, so a later one may start. */
    @Test
    public void downloadWithTheSportSwitchOffEnds() throws Exception {
        String userId = StatisticsTest.login();
        // The privacy setting is stored under the user id followed by "setting_privacy", so it
        // applies only to the user just logged in. Setting isSport to 0 turns the sport download
        // off.
        AppUtils.getSharedInstance().saveValue("[{\"paraName\":\"isSport\",\"paraValue\":\"0\"}]", userId + "setting_privacy");
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.add(Calendar.DATE, -2);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
        String json = "[{\"deviceId\":\"" + MAC + "\",\"date\":\"" + (h6_2.a(day) + h6_2.d() / 1000)
                + "\",\"step\":320,\"cal\":12,\"distance\":220,\"details\":[{\"index\":8,\"step\":320,\"cal\":12,\"distance\":220}]}]";
        StepsUploadRequest.instance.getApi().uploadSteps(RequestBody.create(json, MediaType.parse("application/json")))
                .subscribe(reply -> { });
        com.example.test.service.SyncServerService sync = com.example.test.service.SyncServerService.getInstance();
        // The singleton may still hold a flag set by an earlier test, so it is cleared before
        // starting.
        sync.setDownloading(false);
        sync.startDownload(true);
        for (int i = 0; i < 100 && StepsImpl.INSTANCE.getStepByDate(MAC, userId, day) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The day still comes down even with the sport switch off.
        assertNotNull(StepsImpl.INSTANCE.getStepByDate(MAC, userId, day));
        for (int i = 0; i < 100 && sync.getDownloading(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // If the download stopped at the switched-off kind without finishing, the flag would stay
        // true and this assertion would fail.
        assertFalse(sync.getDownloading());
    }

    /** A workout the server holds comes down with its mile paces as the imperial paces, not its km paces. */
    @Test
    public void serverSportComesDownWithItsMilePaces() throws Exception {
        String userId = StatisticsTest.login();
        // The timestamp is one hour ago, in seconds. The km pace (360) and mile pace (580) differ,
        // so the stored imperial paces show which list was used.
        String json = "[{\"deviceId\":\"" + MAC + "\",\"timestamp\":" + (System.currentTimeMillis() / 1000 - 3600)
                + ",\"type\":1,\"totalTime\":1800,\"totalDistance\":5000,\"totalStep\":4000,\"totalCal\":250,\"viewType\":1"
                + ",\"avgPace\":360,\"minPace\":300,\"maxPace\":420,\"avgSteps\":130,\"minSteps\":120,\"maxSteps\":140"
                + ",\"avgHr\":120,\"minHr\":100,\"maxHr\":140,\"kmPaces\":[{\"index\":1,\"pace\":360,\"isWhole\":1}]"
                + ",\"milePaces\":[{\"index\":1,\"pace\":580,\"isWhole\":1}]}]";
        StepsUploadRequest.instance.getApi().uploadSports(RequestBody.create(json, MediaType.parse("application/json")))
                .subscribe(reply -> { });
        com.example.test.service.SyncServerService sync = com.example.test.service.SyncServerService.getInstance();
        sync.setDownloading(false);
        sync.startDownload(true);
        // Polls until at least one workout row exists for this user and address.
        for (int i = 0; i < 100 && SportImpl.INSTANCE.getAllData(userId, MAC).isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // If no row came down in time, get(0) throws and the test fails here.
        DataSport sport = SportImpl.INSTANCE.getAllData(userId, MAC).get(0);
        // The stored imperial pace JSON is turned into a list of ImperialPaceItemBean using the
        // type that ImperialPaceListType provides.
        List<ImperialPaceItemBean> miles = j6_2.b(sport.getPaceImperials(), new ImperialPaceListType().getType());
        assertEquals(1, miles.size());
        // A value of 360 would mean the km paces had been stored as the imperial ones.
        assertEquals(580, miles.get(0).getPace());
    }
}
