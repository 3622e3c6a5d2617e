package com.example.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.database.db.HrImpl;
import com.example.database.table.DataHeartRate;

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
        // a signed-in user as the server knows them (one whose token it does not know is signed
        // out by its first answer), with a bound device
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, "AA:BB:CC:DD:EE:FF", userId, String.valueOf(now), today,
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
