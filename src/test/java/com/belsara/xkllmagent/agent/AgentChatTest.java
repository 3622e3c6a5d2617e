/*
 * Tests the chat path of the agent's model clients: each test builds a client through
 * LLMClientFactory, streams a question to an AiServer started for that test, and waits until the
 * whole-answer or failure callback has fired. The callbacks write into the fields pieces, answer
 * and failure, which start empty for each test because JUnit makes a new instance per test method.
 * await polls while idling the Robolectric main looper, so callbacks posted to the main thread get
 * to run. tearDown stops the server and clears AiServer.SERVER_URL_PROPERTY so this test's address
 * does not carry into later tests.
 */
package com.belsara.xkllmagent.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belsara.xkllmagent.tts.AzureTTSUtilSync;
import com.belsara.xkllmagent.xkmultimodal.LLMClientFactory;
import com.belsara.xkllmagent.xkmultimodal.XKAiAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import kotlin.Unit;

/**
 * Chat through the agent's model clients: the client that the factory picks streams the question
 * to the chat-completions endpoint (the AI server stand-in) and hands on each piece, then the whole
 * answer; a server that cannot be reached ends in the failure callback. XKAiAgent checks its
 * access key with the device service, which the stand-in does not grant, so chat is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentChatTest {

    /**
     * Robolectric's application context, passed both to the factory and to XKAiAgent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AiServer server;
    /**
     * Collects the streamed chunks in arrival order; answer and failure stay null until the final
     * or failure callback sets them, which is what await checks for.
     */
    private final List<String> pieces = new ArrayList<>();
    private String answer;
    private Object failure;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so a test that stops it leaves the others unaffected.
        server = AiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    /**
     * Tries at most 200 rounds of a 25 ms sleep plus 25 ms of looper idling, about 5 s of sleeping
     * in all, then returns without failing and leaves the assertions to report. The looper must be
     * idled because Robolectric runs work posted to the main thread only when told to.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    private void ask(String question) throws InterruptedException {
        // Questions without a named client go to the "qwen" client.
        ask("qwen", question);
    }

    private void ask(String client, String question) throws InterruptedException {
        // The callbacks are Kotlin function types, so each lambda returns Unit.INSTANCE. The piece
        // and whole values arrive as Object and are cast to String. The tts callback ignores its
        // argument.
        LLMClientFactory.INSTANCE.create(client, context).streamChat(question, "", false, false, "zh-CN", "man",
                piece -> { pieces.add((String) piece); return Unit.INSTANCE; },
                whole -> { answer = (String) whole; return Unit.INSTANCE; },
                error -> { failure = error; return Unit.INSTANCE; },
                tts -> Unit.INSTANCE);
        // Either terminal callback ends the wait.
        await(() -> answer != null || failure != null);
    }

    @Test
    public void theModelsAnswerStreamsPieceByPiece() throws Exception {
        ask("how is my heart today");

        assertEquals("You asked: \"how is my heart today\" (5 words).", answer);
        // More than one piece shows the answer really streamed, and joining the pieces must
        // rebuild the whole answer exactly.
        assertTrue(pieces.size() > 1);
        assertEquals(answer, String.join("", pieces));
    }

    @Test
    public void anUnreachableServerEndsInTheFailureCallback() throws Exception {
        // With the server stopped before the question is sent, the connection itself fails.
        server.stop();

        ask("hello");

        // The failure's text is the assertion message, so an unexpected failure type shows what
        // arrived.
        assertTrue(String.valueOf(failure), failure instanceof IOException);
        assertEquals(null, answer);
    }

    @Test
    public void aQuestionTheServerRefusesEndsInTheFailureCallback() throws Exception {
        // A blank question is refused by the server; an error reply must also end in an
        // IOException failure with no answer set.
        ask("   ");

        assertTrue(String.valueOf(failure), failure instanceof IOException);
        assertEquals(null, answer);
    }

    @Test
    public void aQuestionTheServerRefusesEndsInTheUnisoundFailureCallback() throws Exception {
        // The same refusal, checked through the "unisound" client.
        ask("unisound", "   ");

        assertTrue(String.valueOf(failure), failure instanceof IOException);
        assertEquals(null, answer);
    }

    @Test
    public void aSecondSpokenUnisoundQuestionLetsGoOfTheFirstSpeaker() throws Exception {
        LLMStreamClient client = LLMClientFactory.INSTANCE.create("unisound", context);
        // The fourth argument is true here, unlike in ask. The speaker is read after the first
        // question, so the second call can be checked against it.
        client.streamChat("   ", "", false, true, "zh-CN", "man",
                p -> Unit.INSTANCE, w -> Unit.INSTANCE, e -> Unit.INSTANCE, t -> Unit.INSTANCE);
        AzureTTSUtilSync first = client.getTTS();
        client.streamChat("   ", "", false, true, "zh-CN", "man",
                p -> Unit.INSTANCE, w -> Unit.INSTANCE, e -> Unit.INSTANCE, t -> Unit.INSTANCE);

        // After the second spoken question, the first speaker must refuse to speak.
        assertFalse(first.trySpeak("hello", ""));
        // Stops the stream and releases the speaker left from the second question.
        client.stopStream();
        client.releaseTTS();
    }

    @Test
    public void theAgentRefusesChatWhenTheKeyIsNotGranted() throws Exception {
        // A blank key is rejected at once with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new XKAiAgent().useModel(" ", "AA:BB", "qwen", context));

        XKAiAgent agent = new XKAiAgent().useModel("YOUR_ACCESS_KEY", "AA:BB", "qwen", context);
        // Polls until isInit reads false, giving the key check time to run on the looper.
        await(() -> !agent.isInit());

        assertFalse(agent.isInit());
        // Chat on an agent that never initialised must throw, and the message is compared exactly.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> agent.chat("hi", "", false,
                false, "en", "man", s -> Unit.INSTANCE, s -> Unit.INSTANCE, e -> Unit.INSTANCE,
                s -> Unit.INSTANCE, s -> Unit.INSTANCE));
        assertEquals("请先调用useModel方法选择模型", refused.getMessage());
    }
}
