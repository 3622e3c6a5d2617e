package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.example.test.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * The live translation screen: on opening it builds the live translator, whose set-up first asks
 * the device service whether the access key is granted; the stand-in grants none (the check
 * stays in force) and the screen shows the refusal. The swap button exchanges the two languages.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTranslateTest {

    private AiServer server;
    private ActivityController<LiveTranslateActivity> controller;
    private LiveTranslateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        controller = Robolectric.buildActivity(LiveTranslateActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    private void awaitStatus(String expected) throws InterruptedException {
        for (int i = 0; i < 200 && !expected.equals(status()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, status());
    }

    private String selected(int spinner) {
        return String.valueOf(((Spinner) activity.findViewById(spinner)).getSelectedItem());
    }

    @Test
    public void theTranslatorSetUpReportsTheKeyRefusal() throws Exception {
        awaitStatus("初始化失败：100001===AK不存在");
    }

    @Test
    public void swapExchangesTheLanguages() throws Exception {
        awaitStatus("初始化失败：100001===AK不存在");
        String chinese = LanguageCodeConfig.getLanguageNameByCode(activity, "zh-CN");
        String english = LanguageCodeConfig.getLanguageNameByCode(activity, "en-US");
        assertEquals(chinese, selected(R.id.sp_source_lang));
        assertEquals(english, selected(R.id.sp_target_lang));

        activity.findViewById(R.id.ivSwap).performClick();

        assertEquals("语言已交换", status());
        assertEquals(english, selected(R.id.sp_source_lang));
        assertEquals(chinese, selected(R.id.sp_target_lang));
        awaitStatus("初始化失败：100001===AK不存在");
    }

    @Test
    public void aTranslatorStillBeingBuiltWhenTheScreenClosesIsReleasedWithoutACrash() throws Exception {
        awaitStatus("初始化失败：100001===AK不存在");

        controller.destroy();
        // The lifecycle thread finishes building the translator of an earlier rebuild only now.
        LiveTranslateActivity.createTranslator(activity, 1);
        ShadowLooper.idleMainLooper();
    }
}
