package com.example.test;

import static org.junit.Assert.assertEquals;

import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The tests share one process: the user request of a main screen still under way when its test
 * ends must not change the logged-in user of the test after it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LateAnswerTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void a_mainScreenLeftWithItsUserRequestUnderWay() throws Exception {
        StatisticsTest.login();
        server.AppServer appServer = server.AppServer.start(0);
        // the stand-in answers one call at a time: held here, it keeps the main screen's user
        // request under way past this test's end
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch opened = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (appServer) {
                held.countDown();
                try {
                    opened.await(10, TimeUnit.SECONDS);
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        held.await();
        Screens.open(MainActivity.class);
        opened.countDown();
    }

    @Test
    public void b_nextTestKeepsItsUser() throws Exception {
        // the earlier test's answer, had it come here, would log its user in again
        String userId = StatisticsTest.login();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(userId, AppUtils.getSharedInstance().getLoggedUser().getUserId());
    }
}
