package com.belsara.xkllmagent.translate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.android.gms.internal.mlkit_vision_barcode.rd_2;
import com.belsara.xkllmagent.agent.ChatgptAIClient;
import com.belsara.xkllmagent.model.ChatImage;
import com.belsara.xkllmagent.model.ChatMessage;
import com.belsara.xkllmagent.model.LLMModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks the GPT chat client to return only the already translated text visible in an image.
 */
final class ImageTextExtractor {
    private final ChatgptAIClient aiClient;
    private final Context context;

    public ImageTextExtractor(Context context) {
        this.context = context;
        this.aiClient = new ChatgptAIClient(LLMModel.GPT, this.context);
    }

    /**
     * Decodes at full size and encodes JPEG at quality 85; flag 2 is Base64.NO_WRAP. Any failure,
     * including an undecodable file, returns "", which the caller treats as an error.
     */
    private final String imageToBase64(String imagePath) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            byte[] bytes = bos.toByteArray();
            return Base64.encodeToString(bytes, 2);
        } catch (Exception e) {
            return "";
        }
    }

    public final void extractTranslatedTextFromImage(String imagePath, Function1 onStream, Function1 onComplete, Function1 onErr) {
        String base64 = this.imageToBase64(imagePath);
        // On encoding failure onErr is invoked synchronously and no request is made.
        if (base64.length() == 0) {
            onErr.invoke(new IllegalArgumentException("图片转Base64失败"));
        } else {
            List<ChatImage> images = rd_2.b(new ChatImage("data:image/jpeg;base64," + base64));
            List sysPrompt = rd_2.b(new ChatMessage("user", "请提取这张图片里**已经翻译完成的文本内容**，只返回纯文字，不要解释、不要格式、不要多余内容", images));
            String prompt = "你是专业OCR助手，只提取图片里的翻译文字，简洁输出";
            // 这两个回调不需要处理，空实现
            Function1<String, Unit> ignoreVoice = it -> Unit.INSTANCE;
            Function1<String, Unit> ignoreText = it -> Unit.INSTANCE;
            this.aiClient.streamChatWithContext(prompt, sysPrompt, false, false, "", "", ignoreVoice, onStream, onComplete, onErr);
        }
    }

    /**
     * Frees the client's TTS. Call it when the extractor is no longer needed.
     */
    public final void release() {
        this.aiClient.releaseTTS();
    }
}
