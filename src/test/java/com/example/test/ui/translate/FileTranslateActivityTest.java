package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import aiserver.AiServer;

/**
 * The file translation screen: a picked document is copied into the screen's folder and shown;
 * translating it writes "name.target.txt" beside it through the AI server stand-in and shows the
 * translation. Translating with no file chosen is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTranslateActivityTest {

    private AiServer server;
    private FileTranslateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        activity = Robolectric.buildActivity(FileTranslateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger on Pick, and the document picker's answer for a file of that name and content. */
    private void pick(String name, String content) {
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        Finger.tap(activity.findViewById(R.id.btn_pick_file));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void translateAndWait() throws InterruptedException {
        Finger.tap(activity.findViewById(R.id.btn_start_translate));
        for (int i = 0; i < 200 && !"翻译完成".equals(text(R.id.tv_status)); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals("翻译完成", text(R.id.tv_status));
    }

    @Test
    public void aPickedDocumentIsTranslatedIntoAFileBesideIt() throws Exception {
        pick("note.txt", "你好\n\n谢谢");
        assertEquals("已选择：note.txt", text(R.id.tv_status));
        assertEquals("你好\n\n谢谢", text(R.id.tv_result));

        translateAndWait();
        assertEquals("hello\n\nthanks", text(R.id.tv_result));
        File result = new File(activity.filesDir(), "note.en.txt");
        assertEquals("hello\n\nthanks", new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8));
        android.view.ViewGroup rows = activity.findViewById(R.id.ll_file_list);
        assertEquals(2, rows.getChildCount());

        // a second document; the screen scrolls to the rows under the buttons, picked by a finger on their names
        pick("memo.txt", "再见");
        Finger.tap(((android.view.ViewGroup) rows.getChildAt(2)).getChildAt(0)); // note.txt, after memo and note.en
        assertEquals("已选择：note.txt", text(R.id.tv_status));
        Finger.tap(((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0));
        assertEquals("已选择：memo.txt", text(R.id.tv_status));
        translateAndWait();
        assertEquals("goodbye", text(R.id.tv_result));
        assertTrue(new File(activity.filesDir(), "memo.en.txt").exists());
    }

    @Test
    public void translatingWithoutAFileIsRefused() {
        Finger.tap(activity.findViewById(R.id.btn_start_translate));

        assertEquals("请先选择要翻译的文件", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.tv_status).isEmpty());
    }
}
