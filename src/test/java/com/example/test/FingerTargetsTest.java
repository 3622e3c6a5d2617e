package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.test.MainActivity;
import com.example.test.ui.device.activity.WatchRemindersTest;
import com.example.test.ui.main.activity.BreatheDetailActivity;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingFamilyActivity;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingSleepStatisticsActivity;
import com.example.test.utils.SupportMenuChecker;

import app.sync.RingSyncTest;
import ring.StandInRing;
import watch.StandInWatch;
import watch.WatchShadowLink;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them (issue 42).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
        RingSyncTest.disconnect();
    }

    @Test
    public void ringAndWatchHomeCardsOpenByAFingerOnTheirWords() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x1B, (byte) 0xA1, 0x06});
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity ringHome = Screens.open(TMainRingActivity.class, shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView cards = ringHome.findViewById(R.id.homeDataList);
        // a finger on a card's value or name opens what the card's listener opens
        tapOpens(ringHome, words(cards, R.id.hr_content, R.id.tv_count), TRingHeartRateStatisticsActivity.class);
        tapOpens(ringHome, words(cards, R.id.sleep_content, R.id.tv_hour), TRingSleepStatisticsActivity.class);
        tapOpens(ringHome, words(cards, R.id.family_content, R.id.tv_date), TRingFamilyActivity.class);

        // the watch home's breathing card
        Screens.closeAll();
        MainActivity watchHome = WatchRemindersTest.startWithWatch(new StandInWatch());
        SupportMenuBean saved = SupportMenuChecker.getInstance().supportMenu;
        SupportMenuBean menu = new SupportMenuBean();
        menu.setHr(true);
        menu.setBreathe(true);
        EventBus.getDefault().post(new EventBusBeans.DeviceSupportEvent(menu));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        try {
            tapOpens(watchHome, words(watchHome.findViewById(R.id.homeDataList), R.id.breathe_content, R.id.tv_current_breathe),
                    BreatheDetailActivity.class);
        } finally {
            SupportMenuChecker.getInstance().supportMenu = saved;
        }
    }

    /** A finger on words opens the screen of that type. */
    private static void tapOpens(Activity screen, View words, Class<? extends Activity> type) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        Finger.tap(words);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), opened == null ? null : opened.getComponent().getClassName());
    }

    /** The words of the home list's card that holds content, brought into the window. */
    private static View words(RecyclerView list, int content, int words) {
        View card = list.findViewById(content);
        while (card.getParent() != list) card = (View) card.getParent();
        list.scrollToPosition(list.getChildAdapterPosition(card));
        ShadowLooper.idleMainLooper();
        return card.findViewById(words);
    }
}
