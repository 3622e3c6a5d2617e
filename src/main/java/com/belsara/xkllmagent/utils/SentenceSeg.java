/*
 * Cuts streamed text into speakable pieces for TTS using one static buffer shared by every caller.
 * Each call appends the new text and returns the prefix up to a punctuation mark at index 15 or
 * later. Failing that, it returns the whole buffer once it reaches 30 characters, and otherwise an
 * empty string. Text left over is kept for the next call.
 */
package com.belsara.xkllmagent.utils;

import com.google.android.gms.internal.mlkit_vision_barcode.sd_2;

import java.util.Set;

import kotlin.text.j_2;

/**
 * 全局类：中英文标点符号 + 句子级TTS实时播报
 */
public final class SentenceSeg {

    public static final SentenceSeg INSTANCE = new SentenceSeg();

    // 中英文标点符号集合
    private static final Set<Character> splitSymbols = sd_2.a(
        new Character[]{
            // 中文
            '。', '！', '？', '；',
            // 英文及中文逗号
            '.', '!', '?', ';', ',', '，'
        }
    );

    // 最小播报字符数，避免太短句子打断
    private static final int MIN_SPEAK_LEN = 15;
    // 强制超时缓冲区长度
    private static final int MAX_BUFFER_LEN = 30;

    private static final StringBuilder ttsBuffer = new StringBuilder(); // TTS专用缓冲区

    private SentenceSeg() {
    }

    /**
     * 追加流式文本并返回可播报片段
     *
     * @param newContent 新增文本片段
     * @return 可播报片段（可能为空）
     */
    public final String appendAndCheckSpeak(String newContent) {

        // When j_2.w holds for newContent, nothing is appended and no check runs.
        if (j_2.w(newContent)) {
            return "";
        }

        // 追加到TTS缓冲区
        ttsBuffer.append(newContent);
        String bufferStr = ttsBuffer.toString();

        // 遍历标点查找可播报片段
        for (char ch : splitSymbols) {
            // Marks are tried in set iteration order, not text order, so a later mark may be cut
            // at first. Because the search starts at 15, index is either -1 or at least 15.
            int index = bufferStr.indexOf(ch, MIN_SPEAK_LEN);
            if (index >= MIN_SPEAK_LEN) {
                String speakPart = bufferStr.substring(0, index + 1);
                // 清空并保留剩余文本
                ttsBuffer.setLength(0);
                ttsBuffer.append(bufferStr.substring(index + 1));
                return speakPart;
            }
        }

        // 缓冲区过长强制播报
        if (ttsBuffer.length() >= MAX_BUFFER_LEN) {
            String speakPart = ttsBuffer.toString();
            ttsBuffer.setLength(0);
            return speakPart;
        }

        return "";
    }
}
