/*
 * Types text into the text translation screen, taps translate and polls the result view until the
 * expected text shows. Each test starts its own AiServer and stops it afterwards, clearing the
 * server URL system property. The target language is chosen by its position in
 * LanguageCodeHelper's code list.
 */
package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.belsara.xkllmagent.translate.LanguageCodeHelper;
import com.example.test.Finger;
import com.example.test.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * The text translation screen: the typed text goes through XKModelTranslator to the translate
 * endpoint (the AI server stand-in) and the translation shows; the target spinner picks the
 * language; blank input is refused with a toast; the service's refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslateActivityTest {

    private AiServer server;
    private TextTranslateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        activity = Robolectric.buildActivity(TextTranslateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    private TextView result() {
        return activity.findViewById(R.id.tv_result);
    }

    /**
     * Fills the input and taps the translate button; waiting is left to awaitResult so the
     * blank-input test can check at once.
     */
    private void translate(String text) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.et_input)).setText(text);
        Finger.tap(activity.findViewById(R.id.btn_translate));
    }

    private void awaitResult(String expected) throws InterruptedException {
        // Ends early once the result matches, else after 200 rounds of 25 ms; the assertion below
        // then reports what the view holds.
        for (int i = 0; i < 200 && !expected.contentEquals(result().getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, result().getText().toString());
    }

    private void selectTarget(String code) {
        Spinner target = activity.findViewById(R.id.sp_target_lang);
        // The spinner's items follow LanguageCodeHelper's code list, so a code's index there is
        // its spinner position.
        target.setSelection(LanguageCodeHelper.INSTANCE.getAllLangCodeList().indexOf(code));
        // Runs work posted by the selection change before the next translation is started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedTextComesBackTranslatedIntoEnglishByDefault() throws Exception {
        translate("  你好 朋友 ");

        awaitResult("hello friend");
        // Outer spaces are stripped from the source shown, while the inner space is kept.
        assertEquals("你好 朋友", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
    }

    @Test
    public void theTargetSpinnerPicksTheLanguage() throws Exception {
        selectTarget("de");
        translate("thank you");

        awaitResult("danke dir");
    }

    @Test
    public void blankInputIsRefusedWithoutARequest() throws Exception {
        translate("   ");

        assertEquals("请输入要翻译的文本", ShadowToast.getTextOfLatestToast());
        // Blank input leaves both the source and the result views empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
        assertTrue(result().getText().length() == 0);
    }

    @Test
    public void theServiceRefusalIsShown() throws Exception {
        selectTarget("ja");
        translate("hello");

        // AiServer answers Japanese with an error, and the screen shows its message after the
        // failure label.
        awaitResult("翻译失败：unsupported language: ja");
    }
}
