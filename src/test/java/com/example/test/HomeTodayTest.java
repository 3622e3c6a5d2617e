package com.example.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.database.db.HrImpl;
import com.example.database.table.DataHeartRate;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Home shows the heart rate stored for today in the app's database on its heart-rate card. */
@RunWith(RobolectricTestRunner.class)
public class HomeTodayTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void homeCardShowsTodaysHeartRate() throws Exception {
        server.AppServer.start(0);
        UserSettingsStore store = AppUtils.getSharedInstance();
        // the user has accepted the agreement before: the app opens its database
        store.saveValue(true, "is_init_launcher");
        XXApplication.instance.initialize();
        User user = new User();
        user.setUserId("7");
        store.saveValue("token-7", "user_login_token");
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress("AA:BB:CC:DD:EE:FF");
        store.saveBoundDevice(device);
        long now = System.currentTimeMillis() / 1000L;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, "AA:BB:CC:DD:EE:FF", "7", String.valueOf(now), today,
                "[{\"hr\":70,\"currentTime\":" + (now - 600) + "},{\"hr\":76,\"currentTime\":" + now + "}]",
                73, 76, 70, false));

        MainActivity main = Screens.open(MainActivity.class);
        // the cards are read in the background and shown on the main thread
        TextView current = main.findViewById(R.id.tv_current_hr);
        for (int i = 0; i < 50 && "--".contentEquals(current.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            current = main.findViewById(R.id.tv_current_hr);
        }
        assertEquals("76", current.getText().toString());
    }
}
