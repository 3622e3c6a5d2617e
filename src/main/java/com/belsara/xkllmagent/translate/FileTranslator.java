/*
 * Runs each translateFile request as one task on a single background thread. The task reads all
 * lines, sends each non-blank line through the shared XKModelTranslator, and blocks on a latch
 * until that line finishes, fails or times out. The first failing line ends the task with
 * onFailure. Otherwise the lines are rejoined with "\n", written to the output and delivered with
 * onSuccess. release shuts the thread down and cancels the line in flight.
 */
package com.belsara.xkllmagent.translate;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 文本文件翻译：逐段（按行）交给 XKModelTranslator 翻译，空行原样保留，译文写入输出文件。
 * 进度（百分比与说明）、完成（译文全文）与失败回调在后台线程上执行。
 */
public class FileTranslator {

    /** Failure codes: the file cannot be read or written, or a paragraph failed to translate. */
    public static final int ERROR_FILE = 1;
    public static final int ERROR_TRANSLATE = 2;

    /**
     * Each line gets at most this long, and a timeout counts as that line failing.
     */
    private static final long PARAGRAPH_TIMEOUT_SECONDS = 60L;

    public interface TranslateCallback {
        void onProgress(int percent, String message);

        void onSuccess(String translatedText);

        void onFailure(int code, String message);
    }

    /**
     * One thread, so queued requests run one after another and never use the translator at the
     * same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final XKModelTranslator translator = new XKModelTranslator();

    /**
     * @param input  UTF-8 文本文件
     * @param output 译文文件（覆盖写入）
     * @param from   源语言简码，"" 为自动识别
     * @param to     目标语言简码
     */
    public void translateFile(Context context, String appId, String userId, File input, File output,
                              String from, String to, TranslateCallback callback) {
        executor.execute(() -> {
            List<String> lines;
            try {
                // Splits on line breaks, so rejoining with "\n" below turns CRLF into LF and drops
                // a final trailing newline.
                lines = Files.readAllLines(input.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                deliverFailure(callback, ERROR_FILE, "读取文件失败：" + e.getMessage());
                return;
            }
            List<String> translated = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // Whitespace-only lines are kept as they are, with no request and no progress
                // report.
                if (line.isBlank()) {
                    translated.add(line);
                    continue;
                }
                // Slot 0 holds the translation and slot 1 the failure message. It is an array
                // because the callback can only capture effectively final locals.
                String[] result = new String[2];
                CountDownLatch done = new CountDownLatch(1);
                translator.startStreamTranslate(context, appId, userId, line, from, to, "cn", null,
                        new TranslationStreamCallback() {
                            @Override
                            public void onTranslating(String text) {
                            }

                            @Override
                            public void onTranslateFinish(String text) {
                                result[0] = text;
                                done.countDown();
                            }

                            @Override
                            public void onTranslateFailed(Integer code, String message) {
                                result[1] = message;
                                done.countDown();
                            }
                        });
                try {
                    // On timeout the call is cancelled so it reports nothing more, and the message
                    // is set so the line is reported as failed.
                    if (!done.await(PARAGRAPH_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        translator.release();
                        result[1] = "翻译超时";
                    }
                } catch (InterruptedException e) {
                    // Interrupted by shutdownNow in release: restores the interrupt flag and ends
                    // without any callback.
                    Thread.currentThread().interrupt();
                    translator.release();
                    return;
                }
                // A null translation covers both a failed line and a timed-out line.
                if (result[0] == null) {
                    deliverFailure(callback, ERROR_TRANSLATE, "第" + (i + 1) + "段翻译失败：" + result[1]);
                    return;
                }
                translated.add(result[0]);
                callback.onProgress((i + 1) * 100 / lines.size(), (i + 1) + "/" + lines.size());
            }
            String text = String.join("\n", translated);
            try {
                Files.write(output.toPath(), text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                deliverFailure(callback, ERROR_FILE, "写入译文失败：" + e.getMessage());
                return;
            }
            deliverSuccess(callback, text);
        });
    }

    /** Stops the running translation; no further callbacks come. */
    public void release() {
        executor.shutdownNow();
        translator.release();
    }

    public static void deliverSuccess(TranslateCallback callback, String text) {
        callback.onSuccess(text);
    }

    public static void deliverFailure(TranslateCallback callback, int code, String message) {
        callback.onFailure(code, message);
    }
}
