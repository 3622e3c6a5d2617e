package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.network.request.StepsUploadRequest;

import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.network.bean.StepServerDailyBean;
import com.example.test.MainActivity;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.h6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import network.ApiHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Server sync: a stored step day and night go up to the server stand-in, and the days the server holds come down, each once. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private ActivityController<MainActivity> main;

    /** The main screen and its pages leave the event bus, so later tests' events do not reach them. */
    @After
    public void closeMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<StepServerDailyBean> serverSteps() {
        Object[] got = new Object[1];
        StepsUploadRequest.instance.getApi().downloadSteps("0", String.valueOf(Long.MAX_VALUE))
                .subscribe(reply -> got[0] = reply.getResults());
        return (List<StepServerDailyBean>) got[0];
    }

    @Test
    public void storedStepsGoUpAndServerStepsComeDown() throws Exception {
        server.AppServer appServer = server.AppServer.start(0);
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        String account = "sync" + System.nanoTime() + "@example.org";
        api.sendVerifyCode(account, 1).subscribe(reply -> { });
        LoginResultBean[] login = new LoginResultBean[1];
        api.register(account, "secret2", appServer.sentCode(account)).subscribe(reply -> login[0] = reply.getResults());
        UserSettingsStore store = AppUtils.getSharedInstance();
        store.saveValue(true, "is_init_launcher");
        XXApplication.instance.initialize();
        User user = new User();
        String userId = login[0].getMemberId();
        user.setUserId(userId);
        store.saveValue(login[0].getAccessToken(), "user_login_token");
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress(MAC);
        store.saveBoundDevice(device);
        // the app starts: the start screen reads the stored token and opens the main screen,
        // which the sync's server calls report to
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // up: today's stored day and night, not yet uploaded, go to the server with their day as
        // seconds; the ring keys them by their first sample and waking time
        String today = day(0);
        long now = System.currentTimeMillis() / 1000L;
        StepsImpl.INSTANCE.saveStep(new DataStep(null, MAC, userId, String.valueOf(now),
                today, "[{\"time\":\"9\",\"steps\":1200,\"calorie\":48,\"distance\":840}]", 1200, 48f, 840f, false));
        SleepImpl.INSTANCE.saveData(new DataSleep(null, MAC, userId, String.valueOf(now), today,
                "[{\"sleepType\":2,\"duration\":300}]", 300, 300, 0, 0, 0, now - 5 * 3600, now, false));
        // an upload or download an earlier test's app left unfinished (its thread ended with that test) is over
        SyncServerService.Companion.getInstance().setUploading(false);
        com.example.test.service.SyncServerService.Companion.getInstance().setDownloading(false);
        SyncServerService.Companion.getInstance().startUpload();
        await(() -> StepsImpl.INSTANCE.getStepByDate(MAC, userId, today).getIsUpdate()
                && SleepImpl.INSTANCE.getDataByDate(MAC, userId, today).getIsUpdate());
        List<StepServerDailyBean> held = serverSteps();
        assertEquals(1, held.size());
        assertEquals(String.valueOf(h6_2.a(today) + h6_2.d() / 1000), held.get(0).getDate());
        assertEquals(1200, held.get(0).getStep());
        assertEquals(9, held.get(0).getDetails().get(0).getIndex());

        // down: a day the server holds (sent from elsewhere) is saved in the database as uploaded
        String yesterday = day(-1);
        String json = "[{\"deviceId\":\"" + MAC + "\",\"date\":\"" + (h6_2.a(yesterday) + h6_2.d() / 1000)
                + "\",\"step\":700,\"cal\":28,\"distance\":490,\"details\":[{\"index\":10,\"step\":700,\"cal\":28,\"distance\":490}]}]";
        StepsUploadRequest.instance.getApi().uploadSteps(RequestBody.create(json, MediaType.parse("application/json")))
                .subscribe(reply -> { });
        com.example.test.service.SyncServerService.Companion.getInstance().startDownload(true);
        await(() -> StepsImpl.INSTANCE.getStepByDate(MAC, userId, yesterday) != null);
        DataStep down = StepsImpl.INSTANCE.getStepByDate(MAC, userId, yesterday);
        assertNotNull(down);
        assertEquals(700, down.getTotalStep());
        assertTrue(down.getIsUpdate());
        // today's day and night, which the server hands back too, count once
        await(() -> SleepImpl.INSTANCE.getDataByDate(MAC, userId, today, today).stream().anyMatch(n -> n.getItems().contains("Percent")));
        assertEquals(1, StepsImpl.INSTANCE.getStepByDate(MAC, userId, today, today).size());
        assertEquals(1, SleepImpl.INSTANCE.getDataByDate(MAC, userId, today, today).size());
    }
}
