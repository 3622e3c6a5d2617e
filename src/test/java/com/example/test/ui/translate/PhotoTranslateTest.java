/*
 * Gives the photo translation screen a generated picture through the gallery picker, then starts
 * recognition and waits for the result text. AiServer grants no products to the key, so both the
 * result and the status show the failure. With no picture chosen, the tap is refused with a toast
 * and the result stays empty.
 */
package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import aiserver.AiServer;

/**
 * The photo translation screen: a picture picked from the gallery is copied and made ready; text
 * recognition first asks the service which products the enterprise key has, and the stand-in
 * grants none (a purchase check stays in force), so the screen reports the refusal. Recognition
 * without a picture is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTranslateTest {

    private AiServer server;
    private PhotoTranslateActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AiServer.start(0);
        activity = Robolectric.buildActivity(PhotoTranslateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AiServer.SERVER_URL_PROPERTY);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedPictureGoesToRecognitionBehindTheKeyCheck() throws Exception {
        // A blank 40 by 20 RGB image, encoded as PNG in memory, is enough for the screen to accept
        // a picture.
        BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return these PNG bytes when the screen
        // opens the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Finger.tap(activity.findViewById(R.id.btn_gallery));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery button must ask through ACTION_GET_CONTENT; the result is then delivered as
        // if the user had picked the URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("图片已就绪，点击“识别并翻译”", text(R.id.tv_status));

        Finger.tap(activity.findViewById(R.id.btn_ocr_translate));
        // Polls until any result text appears, up to 200 rounds of 25 ms, letting the main looper
        // run posted replies each round.
        for (int i = 0; i < 200 && text(R.id.tv_result).isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        // The result carries the service's reason, while the status shows a generic retry prompt.
        assertEquals("识别失败：AK 不存在", text(R.id.tv_result));
        assertEquals("识别失败，请重试", text(R.id.tv_status));
    }

    @Test
    public void recognitionWithoutAPictureIsRefused() {
        Finger.tap(activity.findViewById(R.id.btn_ocr_translate));

        assertEquals("请先拍照或选择图片", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the result view untouched.
        assertEquals("", text(R.id.tv_result));
    }
}
