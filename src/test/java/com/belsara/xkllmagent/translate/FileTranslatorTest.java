/*
 * Runs FileTranslator against an AiServer with a three-line input whose middle line is blank. The
 * callback records each progress percent. Whichever of onSuccess or onFailure fires stores its
 * text in a one-slot array and releases the latch, so the test thread blocks for up to 20 s
 * instead of polling. A failure is turned into a string, so the equality check prints its code and
 * message.
 */
package com.belsara.xkllmagent.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * File translation as FileTranslateActivity runs it: FileTranslator translates a text file
 * paragraph by paragraph through the translate endpoint (the AI server stand-in), keeps blank
 * lines, reports progress and writes the translation to the output file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTranslatorTest {

    /**
     * Creates the input and output under a folder that is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AiServer server;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the server address property so it does not carry over into later tests.
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    @Test
    public void translatesEachParagraphIntoTheOutputFile() throws Exception {
        File input = folder.newFile("note.txt");
        // Two paragraphs separated by an empty line; the result must keep that "\n\n".
        Files.write(input.toPath(), "good morning\n\nthank you".getBytes(StandardCharsets.UTF_8));
        // The output file is not created here; translateFile must write it.
        File output = new File(folder.getRoot(), "note.de.txt");
        List<Integer> progress = new ArrayList<>();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);

        new FileTranslator().translateFile(RuntimeEnvironment.getApplication(), "ak", "user", input, output,
                "en", "de", new FileTranslator.TranslateCallback() {
                    @Override
                    public void onProgress(int percent, String message) {
                        progress.add(percent);
                    }

                    @Override
                    public void onSuccess(String translatedText) {
                        result[0] = translatedText;
                        done.countDown();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        result[0] = "failed " + code + ": " + message;
                        done.countDown();
                    }
                });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("gut morgen\n\ndanke dir", result[0]);
        assertEquals(result[0], new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
        // Exactly two progress reports are expected, 33 and then 100, in that order.
        assertEquals(List.of(33, 100), progress);
    }
}
