/*
 * Drives XKModelTranslator.startStreamTranslate against an AiServer and records its callbacks in a
 * Recorder. The translate helper makes a fresh Recorder, starts the stream and blocks on the
 * recorder's latch for up to 10 s, failing with "no answer" if neither finish nor failure arrives.
 * One test checks that the streamed pieces rebuild the final text; the other checks that an
 * unsupported target language gives code 400 with the server's message.
 */
package com.belsara.xkllmagent.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * Text translation as TextTranslateActivity runs it: XKModelTranslator streams the typed text
 * through the translate endpoint that the setting ai.server.url names (here the AI server
 * stand-in), piece by piece, then the whole; a language the service lacks ends in a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class XKModelTranslatorTest {

    private AiServer server;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    /**
     * Finish and failure both count down the same one-count latch, so the wait ends on whichever
     * comes first. onTranslating only appends and never releases it.
     */
    private static final class Recorder implements TranslationStreamCallback {
        final List<String> pieces = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        String result;
        /**
         * Boxed to match the callback signature; it stays null unless a failure arrives.
         */
        Integer code;
        String error;

        @Override
        public void onTranslating(String text) {
            pieces.add(text);
        }

        @Override
        public void onTranslateFinish(String text) {
            result = text;
            done.countDown();
        }

        @Override
        public void onTranslateFailed(Integer code, String message) {
            this.code = code;
            error = message;
            done.countDown();
        }
    }

    private static Recorder translate(String text, String from, String to) throws InterruptedException {
        Recorder recorder = new Recorder();
        // Passes "ak" and "user", the text, the two languages, "cn" and null as they stand.
        new XKModelTranslator().startStreamTranslate(RuntimeEnvironment.getApplication(), "ak", "user",
                text, from, to, "cn", null, recorder);
        assertTrue("no answer", recorder.done.await(10, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void streamsTheTranslationThenTheWholeText() throws Exception {
        Recorder recorder = translate("Hello, my friend", "", "de");

        assertEquals("hallo, my freund", recorder.result);
        assertEquals(recorder.result, String.join("", recorder.pieces));
        // Exactly four pieces are expected, and their concatenation must equal the finished text.
        assertEquals(4, recorder.pieces.size());
    }

    @Test
    public void anUnknownTargetLanguageFails() throws Exception {
        Recorder recorder = translate("hello", "en", "xx");

        // Boxed with Integer.valueOf so it compares equal to the Integer field.
        assertEquals(Integer.valueOf(400), recorder.code);
        assertEquals("unsupported language: xx", recorder.error);
    }
}
