/*
 * Queues two kinds of cloud writes on one background thread: a chat exchange uploaded through
 * ChatApi.addChatList, and a memory record inserted through MemoryAgent with the device's
 * preferred language tag. The public instance methods only hand work to the shared single-thread
 * executor. The static methods do the actual work and can also be called directly on the current
 * thread. Both result callbacks only log the outcome; nothing is returned to the caller.
 */
package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

import android.content.Context;

import com.belsara.xkllmagent.memorychub.room.MemoryAgent;
import com.belsara.xkllmagent.model.EyeChatMsg;
import com.belsara.xkllmagent.utils.GptKeyManager;
import com.belsara.xkllmagent.utils.LanguageMappingKt;
import com.belsara.xkllmagent.utils.LogUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CloudStorage {
    public static final CloudStorage INSTANCE = new CloudStorage();
    private static final String TAG = "CloudStorage";
    /**
     * A single worker thread is shared by both upload kinds, so their tasks run one at a time in
     * the order they were submitted, off the caller's thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CloudStorage() {

    }

    /**
     * Returns at once. The lambda reorders the arguments because postHistoryDialog takes context
     * fifth.
     */
    public final void addHistoryDialog(Context context, String question, String answer, String toMessageId, String messageId, String serverConversationId) {
        executor.execute(() -> postHistoryDialog(question, answer, toMessageId, messageId, context, serverConversationId));
    }

    private static final void postHistoryDialogInternal(
            String question,
            String answer,
            String toMessageId,
            String messageId,
            Context context,
            String serverConversationId) {
        // Position defaults to "1" and becomes "2" when the question is non-empty, so question
        // "hi" gives "2" and question "" gives "1". A null question throws on length() inside the
        // worker task.
        String position = "1";
        List<EyeChatMsg> chatList = new ArrayList<>();
        if(question.length() > 0){
            position = "2";
        }
        // Each call uploads exactly one message, holding both the question and the answer.
        // The remaining fields take the constructor's defaults (a new timestamp, empty strings).
        long now = System.currentTimeMillis();
        chatList.add(new EyeChatMsg(question, answer, position, null, toMessageId, String.valueOf(now), "", messageId, "", false, null, "", false, now));

        // Both callback methods only log, so a failed upload is neither retried nor reported back
        // to the code that queued it.
        ChatApi.INSTANCE.addChatList(context, serverConversationId, chatList, new NetCallback() {
            @Override
            public void success(String data) {
                LogUtil.i(TAG,"上传对话日志成功："+data);
            }

            @Override
            public void failed(Exception error) {
                LogUtil.e(TAG,"上传对话日志失败："+error.getMessage(), error);
            }
        });
    }

    public final void insertCloudMemory(Context context, String title, String content, String conversationId){
        // Returns at once. The insert runs later on the same worker thread as dialog uploads, so
        // it waits behind any upload already queued.
        executor.execute(() -> saveCloudMemory(context, title, content, conversationId));
    }

    public static void postHistoryDialog(
            String question,
            String answer,
            String toMessageId,
            String messageId,
            Context context,
            String serverConversationId) {
        postHistoryDialogInternal(question, answer, toMessageId, messageId, context, serverConversationId);
    }
    public static void saveCloudMemory(Context context, String  title, String content, String conversationId) {
        runRequest(context, title, content, conversationId);
    }

    public static final void runRequest(Context context, String title, String content, String conversationId) {
        // The tag comes from the system's preferred locale, passed through
        // getCorrectZhLanguageCode before it is sent.
        String languageTag = LanguageMappingKt.getCorrectZhLanguageCode(LanguageMappingKt.getSystemPreferredLocale(context));
        String emotion = "";
        // The content is passed twice, once as content and once as data, and the emotion is always
        // empty.
        String data = content;
        MemoryAgent.INSTANCE.insertMemory(
                context,
                title,
                content,
                conversationId,
                data,
                languageTag,
                emotion,
                "<MEMORY_APP_ID>",
                new MemoryAgent.OnMemoryInsertCallback() {
                    @Override
                    public void onSuccess(JSONArray memoryArray) {
                        LogUtil.e(TAG, "handleSpeakingDetail 插入记忆云枢成功:" + context);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.e(TAG, "handleSpeakingDetail 没有触发记忆云枢");
                    }
                });
    }


}
