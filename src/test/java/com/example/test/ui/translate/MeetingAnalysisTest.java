/*
 * Hands the meeting analysis screen a recording through a registered content URI and answers its
 * picker. It then starts the analysis and waits for one of two status prefixes, the meeting id or
 * a transcription failure. Each test starts its own AiServer and, afterwards, stops it and clears
 * the server URL system property, so the next test begins afresh.
 */
package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.test.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * The meeting analysis screen: a picked recording is copied, transcribed by the speech service
 * (the AI server stand-in, which hears no speech) and filed as meeting minutes, whose id shows; an
 * empty recording is refused before any upload; starting with no recording is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingAnalysisTest {

    private AiServer server;
    private MeetingAnalysisActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        activity = Robolectric.buildActivity(MeetingAnalysisActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    /** One second of 16 kHz 16-bit mono silence as a WAV file. */
    private static byte[] wav() {
        // 32000 bytes is one second at 16000 samples a second, two bytes a sample, one channel.
        int data = 32000;
        // ByteBuffer.allocate zero-fills, so every sample after the 44-byte header is silence; WAV
        // fields are little-endian, hence the byte order.
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is file length minus 8, 44 + 32000 - 8 = 36 + 32000; then a 16-byte fmt
        // chunk: format 1 (PCM), 1 channel, 16000 Hz, byte rate 32000, block align 2, 16 bits;
        // then the data chunk and its length.
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return wav.array();
    }

    private void pickAndStart(byte[] recording) throws InterruptedException {
        Uri uri = Uri.parse("content://media/external/audio/media/3");
        // Registering the stream makes the content resolver hand these bytes to the screen when it
        // opens the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(recording));
        activity.findViewById(R.id.btn_pick_file).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker the screen started as if the user had chosen the URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("录音已就绪，点击“开始分析”", status());
        activity.findViewById(R.id.btn_start_translate).performClick();
        // Up to 200 rounds of 25 ms, about five seconds; the loop itself asserts nothing, so each
        // test checks the final status.
        for (int i = 0; i < 200 && !status().startsWith("会议 ID") && !status().startsWith("转写失败"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aRecordingIsTranscribedAndFiledAsMinutes() throws Exception {
        pickAndStart(wav());

        // AiServer files the minutes under id 1.
        assertEquals("会议 ID：1", status());
    }

    @Test
    public void anEmptyRecordingIsRefusedBeforeUpload() throws Exception {
        // A zero-length recording still passes the picker and the ready status, and is refused
        // only once analysis starts.
        pickAndStart(new byte[0]);

        assertEquals("转写失败：音频文件无效或者大小为0", status());
    }

    @Test
    public void startingWithoutARecordingIsRefused() {
        activity.findViewById(R.id.btn_start_translate).performClick();

        assertEquals("请先选择会议录音", ShadowToast.getTextOfLatestToast());
    }
}
